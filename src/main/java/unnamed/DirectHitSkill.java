package unnamed;

public final class DirectHitSkill extends ActionNode {
	public final void onVisual(Monster2 actor) {
		Camera.playEffect(4, actor, actor.leader, ((Actor2) actor).x + offsetX[actor.spriteIndex], ((Actor2) actor).y
				+ offsetY[actor.spriteIndex], actor.cargo, (byte) 0);
	}

	public final void update(GameCharacter owner) {
		super.update(owner);
		if (owner.active == 0) {
			return;
		}
		ActionNode.advance(owner);
		if (owner.phase == 9) {
			Camera.playEffect(4, owner, owner.attacker, ((Actor2) owner).x + offsetX[owner.spriteIndex], ((Actor2) owner).y
					+ offsetY[owner.spriteIndex], owner.damage, owner.resultCode);
		}
		owner.phase++;
	}
}
