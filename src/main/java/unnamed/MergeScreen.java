package unnamed;

/**
 * "Hợp thành" of the main menu: opens the bag in merge mode, like ExploreCommand does for
 * "Khảm"; it has no Camera of its own, so it uses GameMain.world.
 */
final class MergeScreen implements Action {
	public final void execute() {
		GameMain.world.hud.close();
		// Must be set before show() so the bag opens in merge mode.
		ChatScreen.mergeMode = true;
		ChatScreen.getInstance().statusText = "Hợp thành";
		ChatScreen.getInstance().show();
	}
}
