package unnamed;

final class RefreshTask implements Action {
	private ChatScreen board;

	RefreshTask(ChatScreen board) {
		this.board = board;
	}

	/**
	 * needs a current screen with a selection, -1 meaning nothing is selected.
	 */
	public final void execute() {
		if (ChatScreen.current != null && ChatScreen.current.selectedItem != -1) {
			ChatScreen.openSelected(this.board);
		}
	}
}
