package unnamed;

final class HidePanelTask implements Action {
	private Camera panel;

	HidePanelTask(Camera panel) {
		this.panel = panel;
	}

	/**
	 * only deactivates the camera panel; tabs and menus are left alone.
	 */
	public final void execute() {
		this.panel.setActive(false);
	}
}
