/*
 * Plays the hit reaction on a character's attacker as an ActionNode. After the base update, while
 * state is non-zero, stepAttackTimeline advances the animation and frameIndex rises by one per
 * update. At stage 3, with an attacker present, the attacker is set to state 2. It also gets the
 * knockback or stun effect chosen by actionAttrib, a floating damage number from actionStage, and
 * possibly a text from TextTable. perform does nothing.
 */
package unnamed;

public final class HitHandler extends ActionNode {

    @Override
    public final void perform(MonsterActor monster) {
    }

    @Override
    public final void update(GameCharacter character) {
        super.update(character);
        if (character.state == 0) {
            return;
        }
        ActionNode.stepAttackTimeline(character);
        // All reaction effects happen once, at stage 3. A null attacker skips them.
        if (character.frameIndex == 3 && character.attacker != null) {
            // Type 1 attackers are cast to MonsterActor: actionAttrib 0 knocks back with effect 11, actionAttrib
            // 2 slows with effect 12.
            if (character.attacker.type == 1) {
                if (character.actionAttrib == 0) {
                    EffectManager.spawnEffect(character.attacker.x, character.attacker.y - 10, 0x0b);
                    ((MonsterActor) character.attacker).applyKnockback();
                } else if (character.actionAttrib == 2) {
                    EffectManager.spawnEffect(character.attacker.x, character.attacker.y - 10, 0x0c);
                    ((MonsterActor) character.attacker).applyStun();
                }
            }
            // State 2 is set for every attacker type, not only type 1.
            character.attacker.state = 2;
            // The damage number is skipped when actionStage is 0 or 2000000.
            if (character.actionStage != 0 && character.actionStage != 0x1e8480) {
                GameMain.world.showFloatingText("-" + character.actionStage, 0, character.attacker.x, character.attacker.y - 15, -1, -2);
            }
            // actionAttrib indexes TextTable.texts; 0 and out-of-range values show no text.
            if (character.actionAttrib != 0 && character.actionAttrib < TextTable.texts.length) {
                GameMain.world.showFloatingText(TextTable.texts[character.actionAttrib], 0, character.attacker.x, character.attacker.y - 15, 2, -2);
            }
        }
        character.frameIndex++;
    }


}
