package unnamed;

public final class DirectHitSkill extends ActionNode {
	public final void perform(MonsterActor actor) {
		Camera.playEffect(4, actor, actor.leader, actor.x + offsetX[actor.facing], actor.y
				+ offsetY[actor.facing], actor.cargo, (byte) 0);
	}

	public final void update(GameCharacter owner) {
		super.update(owner);
		if (owner.state == 0) {
			return;
		}
		ActionNode.stepAttackTimeline(owner);
		if (owner.frameIndex == 9) {
			Camera.playEffect(4, owner, owner.attacker, owner.x + offsetX[owner.facing], owner.y
					+ offsetY[owner.facing], owner.actionStage, owner.actionAttrib);
		}
		owner.frameIndex++;
	}
}
