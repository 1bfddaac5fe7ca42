package unnamed;

final class ExploreCommand implements Action {
	private Camera owner;

	ExploreCommand(Camera worldScreen) {
		this.owner = worldScreen;
	}

	public final void execute() {
		this.owner.hud.close();
		ChatScreen.exploreMode = true;
		ChatScreen.getInstance().statusText = "Khảm";
		ChatScreen.getInstance().show();
	}
}
