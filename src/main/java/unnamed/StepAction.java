/*
 * Unless the character's state is 0, each update calls stepAnimation with false and a count of 1,
 * then advances frameIndex.
 */
package unnamed;

public final class StepAction extends ActionNode {

    public final void update(GameCharacter character) {
        super.update(character);
        if (character.state == 0) {
            return;
        }

        ActionNode.stepAnimation(character, false, 1, 0);

        character.frameIndex++;
    }
}
