package unnamed;

final class ShowMenuTask implements Action {
	private ChatScreen board;

	ShowMenuTask(ChatScreen board) {
		this.board = board;
	}

	public final void execute() {
		// hands this board to the static ChatScreen.openMenu.
		ChatScreen.openMenu(this.board);
	}
}
