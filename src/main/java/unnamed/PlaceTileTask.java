/*
 * Shows the chat screen's entry of the given kind at a grid cell of 18 pixels: index 11 with 4
 * columns maps to x 54, y 36.
 */
package unnamed;

final class PlaceTileTask implements Action {
	private ChatScreen screen;
	private final int kind;
	private final int index;

	PlaceTileTask(ChatScreen screen, int kind, int index) {
		this.screen = screen;
		this.kind = kind;
		this.index = index;
	}

	public final void execute() {
		ChatScreen.showEntry(
				this.screen,
				ChatScreen.getEntry(this.screen, this.kind),
				this.index % this.screen.columns * 18,
				this.index / this.screen.columns * 18);
	}
}
