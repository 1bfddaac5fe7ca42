/*
 * Sends the stored item id and type through the sender's apply, with the ChatScreen's selected
 * item as the third value, then closes the menu.
 */
package unnamed;

final class ItemAction implements Action {
	private Camera worldScreen;
	private final int itemId;
	private final byte itemType;

	ItemAction(Camera worldScreen, int itemId, byte itemType) {
		this.worldScreen = worldScreen;
		this.itemId = itemId;
		this.itemType = itemType;
	}

	public final void execute() {
		this.worldScreen.sender.apply(itemId, itemType,
				ChatScreen.getInstance().selectedItem);
		GameMain.closeMenu();
	}
}
