package unnamed;

final class RemoveItemCommand implements Action {
	private CloseMenuAction owner;

	RemoveItemCommand(CloseMenuAction closeMenuAction) {
		this.owner = closeMenuAction;
	}

	public final void execute() {
		ChatManager.getItems(this.owner.owner).removeElementAt(ChatManager.getSelectedIndex(this.owner.owner));
		if (ChatManager.getSelectedIndex(this.owner.owner) >= ChatManager.getItems(this.owner.owner).size()) {
			ChatManager.setSelectedIndex(this.owner.owner, ChatManager.getItems(this.owner.owner).size() - 1);
		}

		this.owner.owner.reload();
		ChatManager.refreshList(this.owner.owner);
	}
}
