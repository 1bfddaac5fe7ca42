/*
 * Shows the tile's item at a chat screen grid cell of 18 pixels: index 7 with 5 columns lands at x
 * 36, y 18.
 */
package unnamed;

final class CellDrawTask implements Action {
	private ChatScreen screen;
	private final ItemCatalog tile;
	private final int cellIndex;

	CellDrawTask(ChatScreen screen, ItemCatalog tile, int cellIndex) {
		this.screen = screen;
		this.tile = tile;
		this.cellIndex = cellIndex;
	}

	public final void execute() {
		screen.showItem(this.tile.itemId, this.cellIndex % this.screen.columns * 18, this.cellIndex / this.screen.columns * 18);
	}
}
