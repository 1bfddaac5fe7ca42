/*
 * Invites the camera's current target unless that target has hp above 0 or is in combat, in which
 * case a refusal message is shown instead.
 */
package unnamed;

final class InviteAction implements Action {
	private Camera worldScreen;

	InviteAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		// target must be a GameCharacter, since both checks cast it.
		if (((GameCharacter) this.worldScreen.target).hp > 0
				|| ((GameCharacter) this.worldScreen.target).inCombat) {
			GameMain.showMessage(
					"Không thể mời người trong trạng thái đánh nhau hoặc phạm tội");
		} else if (this.worldScreen.player.kind == -1) {
			this.worldScreen.sender.invite(
					this.worldScreen.player.id);
			Camera.inviteTargetId = this.worldScreen.target.id;
		} else {
			this.worldScreen.sender.inviteAt(
					this.worldScreen.target.id, 0);
		}
	}
}
