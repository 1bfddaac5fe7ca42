package unnamed;

/**
 * Hit reaction: at stage 3 it acts on the attacker, and the stage advances on every call.
 */
public final class HitHandler extends ActionNode {

    @Override
    public final void onNoTarget(Monster2 monster) {
    }

    @Override
    public final void handle(GameCharacter character) {
        super.handle(character);
        if (character.active == 0) {
            return;
        }
        ActionNode.clearFlags(character);
        if (character.stage == 3 && character.attacker != null) {
            // Type 1 attackers are cast to Monster2: hitType 0 knocks back with effect 11, hitType
            // 2 slows with effect 12.
            if (((Actor2) character.attacker).type == 1) {
                if (character.hitType == 0) {
                    EffectManager.spawn(((Actor2) character.attacker).x, ((Actor2) character.attacker).y - 10, 0x0b);
                    ((Monster2) character.attacker).applyKnockback();
                } else if (character.hitType == 2) {
                    EffectManager.spawn(((Actor2) character.attacker).x, ((Actor2) character.attacker).y - 10, 0x0c);
                    ((Monster2) character.attacker).applySlow();
                }
            }
            ((Actor) character.attacker).state = 2;
            // Damage of 0 or 0x1e8480 (2,000,000) shows no number.
            if (character.damage != 0 && character.damage != 0x1e8480) {
                GameMain.world.showFloatingText("-" + character.damage, 0, ((Actor2) character.attacker).x, ((Actor2) character.attacker).y - 15, -1, -2);
            }
            // hitType indexes TextTable.messages; 0 and out-of-range values show no text.
            if (character.hitType != 0 && character.hitType < TextTable.messages.length) {
                GameMain.world.showFloatingText(TextTable.messages[character.hitType], 0, ((Actor2) character.attacker).x, ((Actor2) character.attacker).y - 15, 2, -2);
            }
        }
        character.stage++;
    }


}
