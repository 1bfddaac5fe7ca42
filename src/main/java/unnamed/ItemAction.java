package unnamed;

final class ItemAction implements Action {
	private Camera session;
	private final int itemId;
	private final byte itemType;

	ItemAction(Camera player, int id, byte flag) {
		this.session = player;
		this.itemId = id;
		this.itemType = flag;
	}

	/**
	 * Applies itemId and itemType with the inventory's selected item id, then closes the menu.
	 */
	public final void execute() {
		this.session.sender.apply(itemId, itemType,
				ChatScreen.getInstance().selectedItem);
		GameMain.closeMenu();
	}
}
