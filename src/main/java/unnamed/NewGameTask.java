package unnamed;

final class NewGameTask implements Action {
	private Camera panel;

	NewGameTask(Camera panel) {
		this.panel = panel;
	}

	public final void execute() {
		// restores the last tab, while the tab bar itself still selects index 0.
		Camera.selectedTab = Camera.lastTab;
		GameMain.world.dirty = true;
		this.panel.hud.select(0);
		GameMain.closeMenu();
	}
}
