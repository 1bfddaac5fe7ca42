/*
 * When a skill effect is active, draws its padded role text followed by its remaining minutes at
 * 80, 120 on the chat screen.
 */
package unnamed;

final class RemainingTimeAction implements Action {
	private ChatScreen chatScreen;

	RemainingTimeAction(ChatScreen chatScreen) {
		this.chatScreen = chatScreen;
	}

	public final void execute() {
		if (ChatScreen.state.skillEffect != null) {
			// Remaining minutes are lifeMinutes minus whole minutes elapsed since startTime: 30
			// with 125,000 ms elapsed gives 28.
			ChatScreen.drawText(this.chatScreen,
					new StringBuffer(String.valueOf(ItemData.pad(
							ChatScreen.state.skillEffect.npcRole,
							"0"))).append(ItemData.pad(
									new StringBuffer("Còn lại: ").append(ChatScreen.state.skillEffect.lifeMinutes
											- (System.currentTimeMillis() - ChatScreen.state.skillEffect.startTime)
											/ 60000L)
											.append(" phút").toString(),
									"0"))
							.toString(),
					80, 120);
		}
	}
}
