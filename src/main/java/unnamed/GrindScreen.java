package unnamed;

/**
 * "Nghiền bột" of the main menu: opens the bag in that upgrade mode, like ExploreCommand does
 * for "Khảm"; the item picked there is sent with the bag's "Gửi".
 */
final class GrindScreen implements Action {
	private Camera owner;

	GrindScreen(Camera worldScreen) {
		this.owner = worldScreen;
	}

	public final void execute() {
		this.owner.hud.close();
		// The mode flag is set before show(), so the bag opens already in grind mode.
		ChatScreen.grindMode = true;
		ChatScreen.getInstance().statusText = "Nghiền bột";
		ChatScreen.getInstance().show();
	}
}
