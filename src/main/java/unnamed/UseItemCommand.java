package unnamed;

final class UseItemCommand implements Action {
	private final int itemId;
	private final byte quantity;
	private final String itemName;

	UseItemCommand(int id, byte quantity, String itemName) {
		this.itemId = id;
		this.quantity = quantity;
		this.itemName = itemName;
	}

	public final void execute() {
		GameMain.closeMenu();
		EventSender.getInstance().sendUseItem(this.itemId, this.quantity, this.itemName, 0);
	}
}
