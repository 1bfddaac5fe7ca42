package unnamed;

final class SaveScoreTask implements Action {
	private PlayerListScreen owner;

	SaveScoreTask(PlayerListScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		// every screen closes right after the request.
		EventSender.getInstance().sendRequest(GameMain.world.player.charId, this.owner.selected.id);
		GameMain.closeMenu();
	}
}
