package unnamed;

final class SubmitCodeAction implements Action {
	private Camera session;
	private final MapPanel mapPanel;

	SubmitCodeAction(Camera player, MapPanel screen) {
		this.session = player;
		this.mapPanel = screen;
	}

	public final void execute() {
		// Sends the map panel's current selection, then refreshes the world.
		this.session.sender.select(this.mapPanel.getText());
		GameMain.world.refresh();
	}
}
