/*
 * Opens the shared status screen, but only while the camera's target still has hit points above
 * zero.
 */
package unnamed;

final class CheckCountTask implements Action {
	private Camera worldScreen;

	CheckCountTask(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		if (this.worldScreen.target.hp > 0) {
			StatusScreen.getInstance().show();
		}
	}
}
