package unnamed;

final class DeleteAction implements Action {
	private Camera session;

	DeleteAction(Camera player) {
		this.session = player;
	}

	public final void execute() {
		// Sends the player id with code -1 and empty text, then clears the dialog.
		EventSender.getInstance().sendRequest(this.session.player.id, (byte) -1, "", 1);
		GameMain.dialog = null;
	}
}
