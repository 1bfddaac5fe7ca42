package unnamed;

/**
 * "Luyện đồ" of the main menu: opens the bag in that upgrade mode, like ExploreCommand does
 * for "Khảm"; the item picked there is sent with the bag's "Gửi".
 */
final class TrainScreen implements Action {
	private Camera owner;

	TrainScreen(Camera worldScreen) {
		this.owner = worldScreen;
	}

	public final void execute() {
		// The HUD is closed, and trainMode is set before show so the bag opens in the upgrade
		// mode.
		this.owner.hud.close();
		ChatScreen.trainMode = true;
		ChatScreen.getInstance().statusText = "Luyện đồ";
		ChatScreen.getInstance().show();
	}
}
