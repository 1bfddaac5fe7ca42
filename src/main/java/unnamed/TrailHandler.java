package unnamed;

/**
 * Same stage timing as DropHandler, but on even stages below 10 it spawns effect 3 at the slot
 * offset.
 */
public final class TrailHandler extends ActionNode {

    @Override
    public final void onNoTarget(Monster2 monster) {
    }

    @Override
    public final void handle(GameCharacter character) {
        super.handle(character);
        if (character.active == 0) {
            return;
        }
        if (character.stage == 16) {
            character.active = 0;
            character.stage = 0;
            character.currentFrame = 0;
        } else if (character.stage >= 14 && character.stage < 16) {
            character.animSet = 5;
            character.currentFrame = 7;
        } else if (character.stage == 13 || character.stage == 12) {
            character.animSet = 5;
            character.currentFrame = 6;
        } else if (character.stage == 11 || character.stage == 10) {
            character.animSet = 4;
            character.currentFrame = 5;
        } else {
            if (character.stage % 2 == 0) {
                // slotIndex must be a valid index into OFFSET_X and OFFSET_Y.
                EffectManager.spawn((((Actor2) character).x + ActionNode.OFFSET_X[character.slotIndex]), (((Actor2) character).y + ActionNode.OFFSET_Y[character.slotIndex]), 0x03);
            }
            character.animSet = 4;
            character.currentFrame = 4;
        }
        if (character.stage == 9) {
            // At stage 9 passes attacker, damage and hitType to Camera.showEffect as kind 1, from
            // the slot position.
            Camera.showEffect(0x01, character, character.attacker, (((Actor2) character).x + ActionNode.OFFSET_X[character.slotIndex]), (((Actor2) character).y + ActionNode.OFFSET_Y[character.slotIndex]), character.damage, character.hitType);
        }
        character.stage++;
    }

}
