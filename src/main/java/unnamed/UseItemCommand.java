package unnamed;

final class UseItemCommand implements Action {
	private final int itemId;
	private final byte quantity;
	private final String itemName;

	UseItemCommand(int id, byte qty, String nam) {
		this.itemId = id;
		this.quantity = qty;
		this.itemName = nam;
	}

	public final void execute() {
		GameMain.closeMenu();
		EventSender.getInstance().sendUseItem(this.itemId, this.quantity, this.itemName, 0);
	}
}
