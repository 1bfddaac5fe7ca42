package unnamed;

/**
 * "Đục lỗ" of the main menu: opens the bag in that upgrade mode, like ExploreCommand does
 * for "Khảm"; the item picked there is sent with the bag's "Gửi".
 */
final class HoleScreen implements Action {
	private Camera owner;

	HoleScreen(Camera worldScreen) {
		this.owner = worldScreen;
	}

	public final void execute() {
		this.owner.hud.close();
		// The mode flag is set before show(), so the bag opens already in hole mode.
		ChatScreen.holeMode = true;
		ChatScreen.getInstance().statusText = "Đục lỗ";
		ChatScreen.getInstance().show();
	}
}
