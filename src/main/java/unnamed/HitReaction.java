package unnamed;

public final class HitReaction extends ActionNode{
	

	public HitReaction() {
	}

	public final void onVisual(Monster2 actor) {

	}

	public final void update(GameCharacter owner) {

		super.update(owner);
		if (owner.active == 0) {
			return;
		}
		if (owner.phase == 8) {
			owner.active = 0;
			owner.phase = 0;
			owner.currentFrame = 0;
		} else if (owner.phase != 7 && owner.phase != 6) {
			if (owner.phase == 5 || owner.phase == 4) {
				owner.animRow = 5;
				owner.currentFrame = 6;
			} else if (owner.phase == 3 || owner.phase == 2) {
				owner.animRow = 4;
				owner.currentFrame = 5;
			} else {
				owner.animRow = 4;
				owner.currentFrame = 4;
			}
		} else {
			owner.animRow = 5;
			owner.currentFrame = 7;
		}

		if (owner.phase == 3) {
			// Xử lý đối tượng bị đánh

			if (owner.attacker != null) {
				if (((Actor2) owner.attacker).type == 1) {
					if (owner.resultCode == 0) {

						EffectManager.spawn(((Actor2) owner.attacker).x, ((Actor2) owner.attacker).y - 10, 11);

						((Monster2) owner.attacker).applyKnockback();
					} else if (owner.resultCode == 2) {

						EffectManager.spawn(((Actor2) owner.attacker).x, ((Actor2) owner.attacker).y - 10, 12);

						((Monster2) owner.attacker).applyStun();
					}
				}

				((Actor) owner.attacker).state = 2;

				if (owner.damage != 0 && owner.damage != 2000000) {
					GameMain.world.showFloatingText("-" + owner.damage, 0, ((Actor2) owner.attacker).x, ((Actor2) owner.attacker).y - 15, -1, -2);

					EffectManager.spawn(((Actor2) owner.attacker).x, ((Actor2) owner.attacker).y - 20, 15);
				}

				if (owner.resultCode != 0 && owner.resultCode < TextTable.texts.length) {
					GameMain.world.showFloatingText(TextTable.texts[owner.resultCode], 0, ((Actor2) owner.attacker).x, ((Actor2) owner.attacker).y - 15, 2, -2);
				}

			}
		}

		owner.phase++;
	}
}
