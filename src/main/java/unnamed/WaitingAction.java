/*
 * Refreshes the chat screen, sends a wait request with the player's id, then replaces the left
 * command with one that runs a WaitScreen.
 */
package unnamed;

final class WaitingAction implements Action {
	private ChatScreen chatScreen;

	WaitingAction(ChatScreen chatScreen) {
		this.chatScreen = chatScreen;
	}

	public final void execute() {
		this.chatScreen.refresh();
		GameMain.world.sender.waitFor(GameMain.world.player.id);
		this.chatScreen.leftCommand = new MenuItem("Xin chờ", new WaitScreen());
	}
}
