package unnamed;

final class SaveScoreTask implements Action {
	private PlayerListScreen owner;

	SaveScoreTask(PlayerListScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		// charId is narrowed to int for sending; every screen closes right after.
		EventSender.getInstance().sendRequest((int) GameMain.world.player.charId, this.owner.selected.id);
		GameMain.closeMenu();
	}
}
