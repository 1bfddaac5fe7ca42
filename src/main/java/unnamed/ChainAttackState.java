/*
 * Runs a character through a timed chain attack, one update call per tick, with frameIndex
 * choosing frame and currentFrame. Before that, setTargets or setTargetList copies in the targets,
 * keeping only those the world still finds by id. At frameIndex 9 it builds a ChainEffect through
 * the targets' positions, starting from the character's last recorded spot, and shows damage text
 * and a hurt reaction on each non-passive target. At 16 it resets the character's state and
 * counters.
 */
package unnamed;

import java.util.Vector;

public final class ChainAttackState extends ActionNode
{

    public ChainAttackState(int type)
    {
        targets = new Vector();
        attackType = type;
    }

    public final void setTargets(Vector vector)
    {
        collectTargets(vector);
    }

    public final void setTargetList(Vector vector)
    {
        collectTargets(vector);
    }

    private void collectTargets(Vector vector)
    {
        // Clearing first makes each call replace the target list rather than add to it; every
        // element of the given vector must be an Actor or the cast throws.
        targets.removeAllElements();
        for(int i = 0; i < vector.size(); i++)
        {
            WorldObject entry = (Actor)vector.elementAt(i);
            WorldObject target;
            // Each entry is re-resolved by id so the stored object is the world's current
            // instance; ids the world no longer knows are dropped.
            if((target = GameMain.world.findActor(entry.id)) != null)
                targets.addElement(target);
        }

    }

    public final void perform(MonsterActor monster)
    {
    }

    public final void update(GameCharacter character)
    {
        character.frame = 4;
        // Timeline: indices 0-9 hold frame 4 and currentFrame 4, 10-11 give currentFrame 5, 12-13
        // frame 5 and currentFrame 6, 14-15 frame 5 and currentFrame 7, and 16 resets.
        if(character.frameIndex == 16)
        {
            character.state = 0;
            character.frameIndex = 0;
            character.currentFrame = 0;
        } else
        if(character.frameIndex >= 14 && character.frameIndex < 16)
        {
            character.frame = 5;
            character.currentFrame = 7;
        } else
        if(character.frameIndex == 13 || character.frameIndex == 12)
        {
            character.frame = 5;
            character.currentFrame = 6;
        } else
        if(character.frameIndex == 11 || character.frameIndex == 10)
        {
            character.frame = 4;
            character.currentFrame = 5;
        } else
        {
            // On even indices of the wind-up the position is recorded and an effect is spawned 40
            // pixels up; the chain at index 9 starts from the value recorded at index 8.
            if(character.frameIndex % 2 == 0)
            {
                lastX = character.x;
                lastY = character.y;
                EffectManager.spawnEffect(character.x, character.y - 40, 3);
            }
            character.frame = 4;
            character.currentFrame = 4;
        }
        if(character.frameIndex == 9)
        {
            // The ChainEffect is created once and reset on each use, so it is reused across
            // attacks.
            if(path == null)
                path = new ChainEffect();
            path.reset();
            for(int i = 0; i < targets.size(); i++)
            {
                WorldObject member = (WorldObject)targets.elementAt(i);
                path.points.addElement(new TrailPoint(member.x, member.y));
            }

            if(path.points.size() > 0)
            {
                // The start point sits 40 pixels above the recorded position, matching the wind-up
                // effect; the last argument is true only when attackType is 4.
                path.start(path.points, new TrailPoint(lastX, lastY - 40), attackType == 4);
                EffectManager.overlayEffects.addElement(path);
            }
            for(int j = 0; j < targets.size(); j++)
                if(!(targets.elementAt(j) instanceof PassiveActor))
                {
                    Actor victim = (Actor)targets.elementAt(j);
                    // An actionStage of 0 or 2000000 shows no number.
                    if(character.actionStage != 0 && character.actionStage != 0x1e8480)
                        GameMain.world.showFloatingText((new StringBuffer()).append("-").append(character.actionStage).toString(), 0, victim.x, victim.y - 15, 1, -2);
                    // The bounds check keeps the label lookup inside texts.
                    if(character.actionAttrib != 0 && character.actionAttrib < TextTable.texts.length)
                        GameMain.world.showFloatingText(TextTable.texts[character.actionAttrib], 0, victim.x, victim.y - 15, 2, -2);
                    victim.playHurt();
                }

        }
        // After the reset at index 16, this increment leaves frameIndex at 1.
        character.frameIndex++;
    }

    private Vector targets;
    private int lastX;
    private int lastY;
    private int attackType;
    private ChainEffect path;
}
