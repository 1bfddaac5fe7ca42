/*
 * Drives a character's trail attack through the same stage table as DropHandler: each update maps
 * frameIndex to frame and currentFrame and ends the action at stage 16. On even stages below 10 it
 * spawns effect 3 at the facing offset from the character. At stage 9 it starts a Camera effect
 * from that same point.
 */
package unnamed;

public final class TrailHandler extends ActionNode {

    @Override
    public final void perform(MonsterActor monster) {
    }

    @Override
    public final void update(GameCharacter character) {
        super.update(character);
        if (character.state == 0) {
            return;
        }
        // After this reset, the increment at the end still leaves frameIndex at 1.
        if (character.frameIndex == 16) {
            character.state = 0;
            character.frameIndex = 0;
            character.currentFrame = 0;
        } else if (character.frameIndex >= 14 && character.frameIndex < 16) {
            character.frame = 5;
            character.currentFrame = 7;
        } else if (character.frameIndex == 13 || character.frameIndex == 12) {
            character.frame = 5;
            character.currentFrame = 6;
        } else if (character.frameIndex == 11 || character.frameIndex == 10) {
            character.frame = 4;
            character.currentFrame = 5;
        } else {
            // During a run, stages 0, 2, 4, 6 and 8 each spawn one puff.
            if (character.frameIndex % 2 == 0) {
                // facing must be a valid index into ActionNode.offsetX and ActionNode.offsetY.
                EffectManager.spawnEffect(character.x + ActionNode.offsetX[character.facing], character.y + ActionNode.offsetY[character.facing], 0x03);
            }
            character.frame = 4;
            character.currentFrame = 4;
        }
        if (character.frameIndex == 9) {
            // At stage 9 passes attacker, damage and hitType to Camera.playEffect as kind 1, from
            // the slot position.
            Camera.playEffect(0x01, character, character.attacker, character.x + ActionNode.offsetX[character.facing], character.y + ActionNode.offsetY[character.facing], character.actionStage, character.actionAttrib);
        }
        character.frameIndex++;
    }

}
