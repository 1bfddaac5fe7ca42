package unnamed;

final class WaitingAction implements Action {
	private ChatScreen chat;

	WaitingAction(ChatScreen dialog) {
		this.chat = dialog;
	}

	public final void execute() {
		// Refreshes first, calls waitFor with the player id, then shows a waiting item.
		this.chat.refresh();
		GameMain.world.sender.waitFor((int) ((GameCharacter) GameMain.world.player).id);
		((Dialog) this.chat).leftCommand = new MenuItem("Xin chờ", new WaitScreen());
	}
}
