/*
 * At animation frame 13, launches a non-friendly HomingSprite from the character toward each
 * stored target, or toward ch.attacker when the list is empty. frameIndex then goes up by one on
 * every update. Once super.update has run, nothing more happens while state is 0. setTargets keeps
 * the caller's vector itself, so later changes to that vector still count.
 */
package unnamed;

import java.util.Vector;

public final class HomingSpawnAction extends ActionNode {
    private Vector targets;

    public HomingSpawnAction() {
        targets = new Vector();
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void update(GameCharacter ch) {
        super.update(ch);
        if (ch.state == 0) {
            return;
        }
        
        ActionNode.stepCastAnimation(ch, 0);
        
        // frameIndex is checked after stepCastAnimation, which receives the character before the
        // increment below.
        if (ch.frameIndex == 13) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    EffectManager.effects.addElement(
                        new HomingSprite((Actor) targets.elementAt(i),
                            ch.x, ch.y, false));
                }
            } else {
                EffectManager.effects.addElement(
                    new HomingSprite(ch.attacker,
                        ch.x, ch.y, false));
            }
        }
        ch.frameIndex++;
    }
}
