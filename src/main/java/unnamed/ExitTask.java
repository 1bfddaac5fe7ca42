package unnamed;

final class ExitTask implements Action {
	public final void execute() {
		// the log-out request is sent before the menu closes.
		EventSender.getInstance().send(EventSender.LOG_OUT);
		GameMain.closeMenu();
	}
}
