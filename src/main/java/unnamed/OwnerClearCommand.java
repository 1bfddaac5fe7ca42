package unnamed;

final class OwnerClearCommand implements Action {
	private ChatManager owner;

	OwnerClearCommand(ChatManager c) {
		this.owner = c;
	}

	public final void execute() {
		this.owner.clear();
	}
}
