/*
 * Deactivates the camera screen it was built with by calling setActive(false).
 */
package unnamed;

final class HidePanelTask implements Action {
	private Camera worldScreen;

	HidePanelTask(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		this.worldScreen.setActive(false);
	}
}
