package unnamed;

final class CellDrawTask implements Action {
	private ChatScreen board;
	private final ItemCatalog tile;
	private final int cellIndex;

	CellDrawTask(ChatScreen board, ItemCatalog tile, int cellIndex) {
		this.board = board;
		this.tile = tile;
		this.cellIndex = cellIndex;
	}

	/**
	 * cell index maps row-major onto an 18-pixel grid; index 7 with 5 columns draws at (36, 18).
	 */
	public final void execute() {
		board.showItem(this.tile.itemId, this.cellIndex % this.board.columns * 18, this.cellIndex / this.board.columns * 18);
	}
}
