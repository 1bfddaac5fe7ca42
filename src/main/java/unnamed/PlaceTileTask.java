package unnamed;

final class PlaceTileTask implements Action {
	private ChatScreen board;
	private final int kind;
	private final int index;

	PlaceTileTask(ChatScreen board, int kind, int index) {
		this.board = board;
		this.kind = kind;
		this.index = index;
	}

	/**
	 * same row-major 18-pixel grid as CellDrawTask; the entry for kind is looked up only when run.
	 */
	public final void execute() {
		ChatScreen.showEntry(
				this.board,
				ChatScreen.getEntry(this.board, this.kind),
				this.index % this.board.columns * 18,
				this.index / this.board.columns * 18);
	}
}
