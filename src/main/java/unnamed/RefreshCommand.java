package unnamed;

final class RefreshCommand implements Action {
	private CloseMenuAction owner;

	RefreshCommand(CloseMenuAction closeMenuAction) {
		this.owner = closeMenuAction;
	}

	public final void execute() {
		ChatManager.getScreen(this.owner.owner).refresh();
	}
}
