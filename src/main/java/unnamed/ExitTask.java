package unnamed;

final class ExitTask implements Action {
	public final void execute() {
		// command 6 is sent before the menu closes.
		EventSender.getInstance().send(6);
		GameMain.closeMenu();
	}
}
