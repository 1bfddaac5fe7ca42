package unnamed;

final class SetStanceAction implements Action {
	private Camera worldScreen;

	SetStanceAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		// Sets stance 1 on the worldScreen's handler, then closes the menu.
		this.worldScreen.sender.setStance(1);
		GameMain.closeMenu();
	}
}
