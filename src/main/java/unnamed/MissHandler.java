package unnamed;

public final class MissHandler extends ActionNode {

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
        // Spawns effect 3 at the attacker; only 0x1e8480 hides the number, so zero damage shows as
        // "-0".
        if (character.stage == 3) {
            if (character.attacker != null) {
                if (((Actor2) character.attacker).type == 1) {
                    ((Monster2) character.attacker).applyKnockback();
                }
                ((Actor) character.attacker).state = 2;
            }
            EffectManager.spawn(((Actor2) character.attacker).x, ((Actor2) character.attacker).y - 10, 0x03);
            if (character.damage != 0x1e8480) {
                GameMain.world.showFloatingText("-" + character.damage, 0, ((Actor2) character.attacker).x, ((Actor2) character.attacker).y - 15, -1, -2);
            }
        }
        character.stage++;
    }

}
