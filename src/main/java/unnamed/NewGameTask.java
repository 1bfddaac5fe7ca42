/*
 * Restores the camera's last tab, marks the world dirty, selects the HUD's first entry and closes
 * the menu.
 */
package unnamed;

final class NewGameTask implements Action {
	private Camera worldScreen;

	NewGameTask(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		Camera.selectedTab = Camera.lastTab;
		GameMain.world.dirty = true;
		this.worldScreen.hud.select(0);
		GameMain.closeMenu();
	}
}
