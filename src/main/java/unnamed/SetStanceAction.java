package unnamed;

final class SetStanceAction implements Action {
	private Camera session;

	SetStanceAction(Camera player) {
		this.session = player;
	}

	public final void execute() {
		// Sets stance 1 on the session's handler, then closes the menu.
		this.session.sender.setStance(1);
		GameMain.closeMenu();
	}
}
