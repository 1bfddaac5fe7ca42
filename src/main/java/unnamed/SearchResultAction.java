/*
 * Draws the shared text, padded with "0", at 80, 120 on the chat screen; sharedText must be
 * non-null and non-empty.
 */
package unnamed;

final class SearchResultAction implements Action {
	private ChatScreen chatScreen;

	SearchResultAction(ChatScreen chatScreen) {
		this.chatScreen = chatScreen;
	}

	public final void execute() {
		if (!ChatScreen.state.sharedText.equals("")) {
			ChatScreen.drawText(this.chatScreen,
					ItemData.pad(ChatScreen.state.sharedText, "0"), 80, 120);
		}
	}
}
