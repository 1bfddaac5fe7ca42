package unnamed;

final class ResumeGameTask implements Action {
	private Camera panel;

	ResumeGameTask(Camera panel) {
		this.panel = panel;
	}

	public final void execute() {
		// resets the tab to 0 and marks the world dirty before closing the menu.
		Camera.selectedTab = 0;
		GameMain.world.dirty = true;
		this.panel.hud.select(0);
		GameMain.closeMenu();
	}
}
