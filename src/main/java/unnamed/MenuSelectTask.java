/*
 * Hides the popup menu, then runs its selected entry's action; a selected index of -1 runs
 * nothing.
 */
package unnamed;

final class MenuSelectTask implements Action {
	private PopupMenu menu;

	MenuSelectTask(PopupMenu menu) {
		this.menu = menu;
	}

	public final void execute() {
		this.menu.visible = false;
		if (this.menu.selectedIndex != -1) {
			((MenuItem) this.menu.items.elementAt(this.menu.selectedIndex)).action.execute();
		}
	}
}
