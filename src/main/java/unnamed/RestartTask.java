package unnamed;

final class RestartTask implements Action {
	private ChatScreen screen;

	RestartTask(ChatScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// restarts the screen captured when the task was built.
		this.screen.restart();
	}
}
