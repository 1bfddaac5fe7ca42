/*
 * Hides the popup menu it was built with, without running any entry.
 */
package unnamed;

final class MenuCloseTask implements Action {
	private PopupMenu menu;

	MenuCloseTask(PopupMenu menu) {
		this.menu = menu;
	}

	public final void execute() {
		this.menu.visible = false;
	}
}
