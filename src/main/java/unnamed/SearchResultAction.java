package unnamed;

final class SearchResultAction implements Action {
	private ChatScreen chat;

	SearchResultAction(ChatScreen dialog) {
		this.chat = dialog;
	}

	public final void execute() {
		// Nothing is drawn for empty text; otherwise the padded text goes to drawText.
		if (!ChatScreen.state.sharedText.equals("")) {
			ChatScreen.drawText(this.chat,
					ItemData.pad(ChatScreen.state.sharedText, "0"), 80, 120);
		}
	}
}
