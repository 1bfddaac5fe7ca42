/*
 * Tells the chat screen to select the tile's item id at the cell index fixed when the task was
 * built.
 */
package unnamed;

final class SelectCellTask implements Action {
	private ChatScreen screen;
	private final ItemCatalog tile;
	private final int index;

	SelectCellTask(ChatScreen screen, ItemCatalog tile, int index) {
		this.screen = screen;
		this.tile = tile;
		this.index = index;
	}

	public final void execute() {
		this.screen.selectItem(this.tile.itemId, this.index);
	}
}
