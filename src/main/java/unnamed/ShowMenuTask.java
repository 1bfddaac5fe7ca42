package unnamed;

final class ShowMenuTask implements Action {
	private ChatScreen screen;

	ShowMenuTask(ChatScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// hands this screen to the static ChatScreen.openMenu.
		ChatScreen.openMenu(this.screen);
	}
}
