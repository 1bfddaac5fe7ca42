package unnamed;

public final class HitStateUpdater extends ActionNode
{

    public HitStateUpdater()
    {
    }

    /**
     * Runs a 16-tick hit reaction: ticks 0-6 show frame 4, 7-8 frame 5, 9-10 frame 6, 11-14 frame
     * 7, and tick 15 ends the action.
     */
    public final void updateState(GameCharacter character)
    {
        super.updateState(character);
        if(character.actionType == 0)
            return;
        if(character.actionTick == 15)
        {
            character.actionType = 0;
            character.actionTick = 0;
            character.currentFrame = 0;
        } else
        if(character.actionTick == 12 || character.actionTick == 11 || character.actionTick == 13 || character.actionTick == 14)
        {
            character.animationSet = 5;
            character.currentFrame = 7;
        } else
        if(character.actionTick == 10 || character.actionTick == 9)
        {
            character.animationSet = 5;
            character.currentFrame = 6;
        } else
        if(character.actionTick == 8 || character.actionTick == 7)
        {
            character.animationSet = 4;
            character.currentFrame = 5;
        } else
        {
            character.animationSet = 4;
            character.currentFrame = 4;
        }
        // All effects and labels fire once, at tick 8.
        if(character.actionTick == 8)
        {
            if(character.attacker != null)
            {
                if(((Actor2)character.attacker).actorType == 1)
                    if(character.hitResult == 0)
                    {
                        EffectManager.addEffect(((Actor2)character.attacker).x, ((Actor2)character.attacker).y - 10, 11);
                        ((Monster2)character.attacker).respondTo(character);
                    } else
                    if(character.hitResult == 2)
                    {
                        EffectManager.addEffect(((Actor2)character.attacker).x, ((Actor2)character.attacker).y - 10, 12);
                        ((Monster2)character.attacker).takeHit();
                    }
                ((Actor) (character.attacker)).status = 2;
            }
            if(character.hitResult != 1)
                EffectManager.addOverlayEffect(((Actor2)character.attacker).x, ((Actor2)character.attacker).y - 10, 13);
            // A damage of 0 or 0x1e8480 produces no damage label.
            if(character.damage != 0 && character.damage != 0x1e8480)
                GameMain.world.showFloatingText((new StringBuffer()).append("-").append(character.damage).toString(), 0, ((Actor2)character.attacker).x, ((Actor2)character.attacker).y - 15, -1, -2);
            // The bounds check keeps the label lookup inside resultLabels.
            if(character.hitResult != 0 && character.hitResult < TextTable.resultLabels.length)
                GameMain.world.showFloatingText(TextTable.resultLabels[character.hitResult], 0, ((Actor2)character.attacker).x, ((Actor2)character.attacker).y - 15, 2, -2);
        }
        // After the reset at tick 15 this leaves actionTick at 1; the early return on actionType 0
        // stops further updates.
        character.actionTick++;
    }
}
