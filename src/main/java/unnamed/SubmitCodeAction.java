/*
 * Sends the MapPanel's current text through the sender's select, then refreshes the world view.
 */
package unnamed;

final class SubmitCodeAction implements Action {
	private Camera worldScreen;
	private final MapPanel mapPanel;

	SubmitCodeAction(Camera worldScreen, MapPanel screen) {
		this.worldScreen = worldScreen;
		this.mapPanel = screen;
	}

	public final void execute() {
		this.worldScreen.sender.select(this.mapPanel.getText());
		GameMain.world.refresh();
	}
}
