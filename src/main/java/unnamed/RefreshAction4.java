package unnamed;

final class RefreshAction4 implements Action {
	private Camera session;
	private final MapPanel mapPanel;

	RefreshAction4(Camera player, MapPanel screen) {
		this.session = player;
		this.mapPanel = screen;
	}

	public final void execute() {
		// Sends the map panel's current selection, then refreshes the world.
		this.session.sender.select(this.mapPanel.getText());
		GameMain.world.refresh();
	}
}
