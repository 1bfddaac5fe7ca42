/*
 * Opens the screen's selected item, but only when a current chat screen exists and its selection
 * is not -1.
 */
package unnamed;

final class RefreshTask implements Action {
	private ChatScreen screen;

	RefreshTask(ChatScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (ChatScreen.current != null && ChatScreen.current.selectedItem != -1) {
			ChatScreen.openSelected(this.screen);
		}
	}
}
