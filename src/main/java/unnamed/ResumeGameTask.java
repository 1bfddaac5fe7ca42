/*
 * Switches the camera to tab 0, marks the world dirty, selects the HUD's first entry and closes
 * the menu.
 */
package unnamed;

final class ResumeGameTask implements Action {
	private Camera worldScreen;

	ResumeGameTask(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		Camera.selectedTab = 0;
		GameMain.world.dirty = true;
		this.worldScreen.hud.select(0);
		GameMain.closeMenu();
	}
}
