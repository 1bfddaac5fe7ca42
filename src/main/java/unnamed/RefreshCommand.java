package unnamed;

final class RefreshCommand implements Action {
	private CloseMenuAction owner;

	RefreshCommand(CloseMenuAction a) {
		this.owner = a;
	}

	public final void execute() {
		ChatManager.getScreen(this.owner.owner).refresh();
	}
}
