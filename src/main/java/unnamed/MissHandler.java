/*
 * Plays a miss reaction on a character's attacker. While state is non-zero, stepAttackTimeline
 * advances the animation. At stage 3 a type-1 attacker is knocked back and every attacker is set
 * to state 2. Effect 3 is spawned, and a floating number is shown unless actionStage is 2000000.
 */
package unnamed;

public final class MissHandler extends ActionNode {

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
        if (character.frameIndex == 3 && character.attacker != null) {
            if (character.attacker != null) {
                if (character.attacker.type == 1) {
                    ((MonsterActor) character.attacker).applyKnockback();
                }
                character.attacker.state = 2;
            }
            EffectManager.spawnEffect(character.attacker.x, character.attacker.y - 10, 0x03);
            // Unlike HitHandler, an actionStage of 0 still shows "-0".
            if (character.actionStage != 0x1e8480) {
                GameMain.world.showFloatingText("-" + character.actionStage, 0, character.attacker.x, character.attacker.y - 15, -1, -2);
            }
        }
        character.frameIndex++;
    }

}
