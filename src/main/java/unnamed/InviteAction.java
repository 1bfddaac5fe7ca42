package unnamed;

final class InviteAction implements Action {
	private Camera session;

	InviteAction(Camera player) {
		this.session = player;
	}

	public final void execute() {
		// Refuses the invite when the target's hp is above zero or it is in combat.
		if (((GameCharacter) this.session.target).hp > 0
				|| ((GameCharacter) this.session.target).inCombat) {
			GameMain.showMessage(
					"Không thể mời người trong trạng thái đánh nhau hoặc phạm tội");
		} else if (this.session.player.kind == -1) {
			this.session.sender.invite(
					(int) this.session.player.id);
			Camera.inviteTargetId = this.session.target.id;
		} else {
			this.session.sender.inviteAt(
					this.session.target.id, 0);
		}
	}
}
