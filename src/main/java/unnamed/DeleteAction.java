/*
 * Sends sendRequest with the player's id, type -1, empty text and 1, then closes the open dialog.
 */
package unnamed;

final class DeleteAction implements Action {
	private Camera worldScreen;

	DeleteAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		EventSender.getInstance().sendRequest(this.worldScreen.player.id, (byte) -1, "", 1);
		GameMain.dialog = null;
	}
}
