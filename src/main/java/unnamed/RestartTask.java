package unnamed;

final class RestartTask implements Action {
	private ChatScreen board;

	RestartTask(ChatScreen board) {
		this.board = board;
	}

	public final void execute() {
		// restarts the board captured when the task was built.
		this.board.restart();
	}
}
