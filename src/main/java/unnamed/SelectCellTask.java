package unnamed;

final class SelectCellTask implements Action {
	private ChatScreen board;
	private final ItemCatalog tile;
	private final int index;

	SelectCellTask(ChatScreen board, ItemCatalog tile, int index) {
		this.board = board;
		this.tile = tile;
		this.index = index;
	}

	/**
	 * unlike the draw tasks, the raw index goes through, not pixel coordinates.
	 */
	public final void execute() {
		this.board.selectItem(this.tile.itemId, this.index);
	}
}
