/*
 * Drives a character's drop animation as an ActionNode. After the base update, while state is
 * non-zero, each update maps frameIndex to frame and currentFrame and then advances it by one.
 * Stage 16 ends the action by clearing state and the counters. At stage 9 a Marker goes into
 * EffectManager.overlayEffects at each object in the drop list, or at the attacker when the list
 * is empty. setTargets replaces the list, and perform does nothing.
 */
package unnamed;

import java.util.Vector;

public final class DropHandler extends ActionNode {
    /**
     * Holds WorldObject entries. setTargets stores the given Vector reference itself.
     */
    private Vector drops;

    public DropHandler(){
        drops = new Vector();
    }

    public final void setTargets(Vector dropList){
        drops = dropList;
    }

    @Override
    public final void update(GameCharacter character) {
        super.update(character);
        // State 0 means idle, so no stage advances.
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
            character.frame = 4;
            character.currentFrame = 4;
        }
        if (character.frameIndex == 9) {
            if (drops.size() > 0) {
                for (int i = 0; i < drops.size(); i++) {
                    WorldObject dropItem = (WorldObject) drops.elementAt(i);
                    Marker marker = new Marker(dropItem.x, dropItem.y);
                    EffectManager.overlayEffects.addElement(marker);
                }
            } else {
                // With no drops, a single marker goes at the attacker, which must then be
                // non-null.
                Marker marker = new Marker(character.attacker.x, character.attacker.y);
                EffectManager.overlayEffects.addElement(marker);
            }
        }
        character.frameIndex++;
    }

    @Override
    public final void perform(MonsterActor monster) {
    }

}
