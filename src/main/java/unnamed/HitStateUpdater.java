/*
 * Plays a character's hit reaction after running the base ActionNode update. frameIndex selects
 * frame and currentFrame, and at 15 state and counters reset to 0. At frameIndex 8 it applies the
 * outcome to the attacker: for type 1 attackers, actionAttrib 0 makes the monster follow this
 * character and 2 stuns it. It also sets any attacker's state to 2 and shows effects and floating
 * damage or label text above it.
 */
package unnamed;

public final class HitStateUpdater extends ActionNode
{

    public HitStateUpdater()
    {
    }

    public final void update(GameCharacter character)
    {
        super.update(character);
        // The state check comes after super.update, so the base update still runs for a character
        // whose state is 0.
        if(character.state == 0)
            return;
        // Timeline: indices up to 6 give frame 4 and currentFrame 4, 7-8 currentFrame 5, 9-10
        // frame 5 and currentFrame 6, 11-14 frame 5 and currentFrame 7, and 15 resets.
        if(character.frameIndex == 15)
        {
            character.state = 0;
            character.frameIndex = 0;
            character.currentFrame = 0;
        } else
        if(character.frameIndex == 12 || character.frameIndex == 11 || character.frameIndex == 13 || character.frameIndex == 14)
        {
            character.frame = 5;
            character.currentFrame = 7;
        } else
        if(character.frameIndex == 10 || character.frameIndex == 9)
        {
            character.frame = 5;
            character.currentFrame = 6;
        } else
        if(character.frameIndex == 8 || character.frameIndex == 7)
        {
            character.frame = 4;
            character.currentFrame = 5;
        } else
        {
            character.frame = 4;
            character.currentFrame = 4;
        }
        if(character.frameIndex == 8 && character.attacker != null)
        {
            if(character.attacker != null)
            {
                // A type 1 attacker is cast to MonsterActor, so an attacker of that type must be
                // one or the cast throws.
                if(character.attacker.type == 1)
                    if(character.actionAttrib == 0)
                    {
                        EffectManager.spawnEffect(character.attacker.x, character.attacker.y - 10, 11);
                        ((MonsterActor)character.attacker).followTarget(character);
                    } else
                    if(character.actionAttrib == 2)
                    {
                        EffectManager.spawnEffect(character.attacker.x, character.attacker.y - 10, 12);
                        ((MonsterActor)character.attacker).applyStun();
                    }
                // Every attacker gets state 2, whatever its type.
                character.attacker.state = 2;
            }
            // actionAttrib 1 suppresses the top-layer hit effect; every other value shows it.
            if(character.actionAttrib != 1)
                EffectManager.spawnTopEffect(character.attacker.x, character.attacker.y - 10, 13);
            if(character.actionStage != 0 && character.actionStage != 0x1e8480)
                GameMain.world.showFloatingText((new StringBuffer()).append("-").append(character.actionStage).toString(), 0, character.attacker.x, character.attacker.y - 15, -1, -2);
            // The bounds check keeps the label lookup inside texts.
            if(character.actionAttrib != 0 && character.actionAttrib < TextTable.texts.length)
                GameMain.world.showFloatingText(TextTable.texts[character.actionAttrib], 0, character.attacker.x, character.attacker.y - 15, 2, -2);
        }
        // After the reset at tick 15 this leaves frameIndex at 1; the early return on state 0
        // stops further updates.
        character.frameIndex++;
    }
}
