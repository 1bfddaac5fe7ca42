package unnamed;

/**
 * "Thêm dòng" of the main menu: opens the bag in that upgrade mode, like ExploreCommand does
 * for "Khảm"; the item picked there is sent with the bag's "Gửi".
 */
final class AddLineScreen implements Action {
	private Camera owner;

	AddLineScreen(Camera worldScreen) {
		this.owner = worldScreen;
	}

	public final void execute() {
		// Hides the HUD tab bar and closes any open menu before the bag is shown.
		this.owner.hud.close();
		ChatScreen.addLineMode = true;
		ChatScreen.getInstance().statusText = "Thêm dòng";
		ChatScreen.getInstance().show();
	}
}
