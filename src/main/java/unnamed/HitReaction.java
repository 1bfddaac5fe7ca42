package unnamed;

public final class HitReaction extends ActionNode{
	

	public HitReaction() {
	}

	public final void perform(MonsterActor actor) {

	}

	public final void update(GameCharacter owner) {

		super.update(owner);
		if (owner.state == 0) {
			return;
		}
		if (owner.frameIndex == 8) {
			owner.state = 0;
			owner.frameIndex = 0;
			owner.currentFrame = 0;
		} else if (owner.frameIndex != 7 && owner.frameIndex != 6) {
			if (owner.frameIndex == 5 || owner.frameIndex == 4) {
				owner.frame = 5;
				owner.currentFrame = 6;
			} else if (owner.frameIndex == 3 || owner.frameIndex == 2) {
				owner.frame = 4;
				owner.currentFrame = 5;
			} else {
				owner.frame = 4;
				owner.currentFrame = 4;
			}
		} else {
			owner.frame = 5;
			owner.currentFrame = 7;
		}

		if (owner.frameIndex == 3) {
			// Xử lý đối tượng bị đánh

			if (owner.attacker != null) {
				if (owner.attacker.type == 1) {
					if (owner.actionAttrib == 0) {

						EffectManager.spawnEffect(owner.attacker.x, owner.attacker.y - 10, 11);

						((MonsterActor) owner.attacker).applyKnockback();
					} else if (owner.actionAttrib == 2) {

						EffectManager.spawnEffect(owner.attacker.x, owner.attacker.y - 10, 12);

						((MonsterActor) owner.attacker).applyStun();
					}
				}

				owner.attacker.state = 2;

				if (owner.actionStage != 0 && owner.actionStage != 2000000) {
					GameMain.world.showFloatingText("-" + owner.actionStage, 0, owner.attacker.x, owner.attacker.y - 15, -1, -2);

					EffectManager.spawnEffect(owner.attacker.x, owner.attacker.y - 20, 15);
				}

				if (owner.actionAttrib != 0 && owner.actionAttrib < TextTable.texts.length) {
					GameMain.world.showFloatingText(TextTable.texts[owner.actionAttrib], 0, owner.attacker.x, owner.attacker.y - 15, 2, -2);
				}

			}
		}

		owner.frameIndex++;
	}
}
