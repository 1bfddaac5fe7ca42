/*
 * Replays a stretch of the animation. When frame 13 is reached with an attacker set, it jumps back
 * while loopCount is below frameCount. The jump sets frame 10, and the increment makes it 11, so
 * frames 11 to 13 repeat. With frameCount 3, frame 13 jumps back twice and carries on the third
 * time. Frame 20 resets the loop counter.
 */
package unnamed;

public final class LoopAnimationAction extends ActionNode {
    private int index;
    private byte frameCount;
    private int slot;
    private int loopCount;

    public LoopAnimationAction() {
        frameCount = (byte) 1;
        slot = 0;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Must be called after setIndex to load frameCount; until then it stays 1 and no jump-back
     * happens.
     */
    public final int getCount() {
        frameCount = (byte) ActionNode.frameCounts[index];
        return ActionNode.frameCounts[index];
    }

    public final void update(GameCharacter character) {
        super.update(character);
        if (character.state == 0) {
            return;
        }
        
        if (character.frameIndex == 20) {
            loopCount = 0;
        }
        
        ActionNode.stepAnimation(character, true, frameCount, 0);
        
        if (character.frameIndex == 13) {
            if (character.attacker != null) {
                loopCount++;
                
                if (loopCount < frameCount) {
                    character.frameIndex = 10;
                }
            }
        }
        
        character.frameIndex++;
    }
}
