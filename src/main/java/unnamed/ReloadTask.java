/*
 * Asks the panel's content to reload itself.
 */
package unnamed;

final class ReloadTask implements Action {
	private ContentPanel screen;

	ReloadTask(ContentPanel screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.content.reload();
	}
}
