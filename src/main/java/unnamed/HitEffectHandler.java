/*
 * Plays the cast animation of a GameCharacter and, on frame 13, produces all hit visuals at once.
 * It reacts on the attacker when the attacker's type is 1, and it shows effects and floating texts
 * for each stored target. useSprites picks between immediate top effects and SpinningEffect
 * overlays that fly from the caster to each target carrying the same texts. setTargets() must be
 * called before that tick for targets to be covered.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

// Handles display of a skill cast
public final class HitEffectHandler extends ActionNode
{
    /**
     * False: effects and texts appear on the targets at once. True: a SpinningEffect carries them
     * to each target.
     */
    private boolean  useSprites  = false;
    private Vector   targets     = new Vector();

    public HitEffectHandler( boolean withSprites )
    {
        useSprites = withSprites;
    }

    public final void setTargets( Vector v )
    {
        targets = v;
    }

    /**
     * Runs every tick, but the hit effects and texts are produced only once, on tick 13; frameIndex
     * is advanced after the check, so the first call sees the starting count.
     */
    public final void update( GameCharacter character )
    {
        // Frame 4 is forced before stepCastAnimation runs on each call.
        character.frame = 4;
        ActionNode.stepCastAnimation( character , 0 );

        if( character.frameIndex == 13 )
        {
            // The remainder lies in -19..19. The same value serves as both offsets until one of
            // them is cleared below.
            int jitterX = new Random( System.currentTimeMillis() ). nextInt() % 20;
            int jitterY = jitterX;
            // Facing 0 or 1 keeps the jitter on x only, and any other facing keeps it on y only.
            if(character.facing != 0 && character.facing != 1)
                jitterX = 0;
            else
                jitterY = 0;
            if( character.attacker != null)
            {
                // The hit or block effect appears only when the attacker's type is 1, but
                // state is set to 2 for any non-null attacker.
                if(character.attacker.type == 1)
                    if( character.actionAttrib == 0 )
                    {
                        EffectManager.spawnEffect( character.attacker.x + jitterX , ( character.attacker.y - 10 ) + jitterY , 11 );
                        character.attacker.applyKnockback();
                    }
                    else
                    if( character.actionAttrib == 2)
                    {
                        EffectManager.spawnEffect( character.attacker.x + jitterX , ( character.attacker.y - 10 ) + jitterY , 12 );
                        character.attacker.applyStun();
                    }
                character.attacker.state = 2;
            }

            if( !useSprites )
            {
                WorldObject actor;
                for( int k = 0; k < targets.size(); k++)
                {
                    actor = (Actor)targets.elementAt( k );
                    EffectManager.spawnTopEffect( actor.x - 10 + jitterX , actor.y - 25 + jitterY , 14 );
                    EffectManager.spawnTopEffect( actor.x + 10 + jitterX , actor.y - 25 + jitterY , 14 );
                    EffectManager.spawnTopEffect( actor.x + jitterX , (actor.y - 25) - 10 + jitterY , 14 );
                    // 0 and 2000000 show no damage number. Any other actionStage is shown negated,
                    // for example 35 becomes "-35".
                    if( character.actionStage != 0 && character.actionStage != 2000000 )
                        GameMain.world.showFloatingText( new StringBuffer( "-" ). append( character.actionStage ). toString(), 0 , actor.x , actor.y - 15 , -1 , -2 );
                    // actionAttrib 0 shows no status text, and indexes beyond the text table are
                    // skipped.
                    if( character.actionAttrib != 0 && character.actionAttrib < TextTable.texts.length )
                        GameMain.world.showFloatingText( TextTable.texts[character.actionAttrib] , 0 , actor.x , actor.y - 15 , 2 , -2 );
                }
            }
            else
            {
                Actor target;
                for( int k = 0; k < targets.size(); k++)
                {
                    target = (Actor)targets.elementAt( k );
                    // Starts 37 px below the caster and heads for the target. The labels filled in
                    // below are shown in place of the floating texts of the non-sprite branch.
                    SpinningEffect spinner = new SpinningEffect( character.x , character.y + 37, target , 1 );
                    if( character.actionStage != 0 && character.actionStage != 2000000 )
                        spinner.labels[0] = new StringBuffer( "-" ). append( character.actionStage ). toString();
                    if( character.actionAttrib != 0 && character.actionAttrib < TextTable.texts.length)
                        spinner.labels[1] = TextTable.texts[character.actionAttrib];
                    EffectManager.overlayEffects.addElement( spinner );
                }
            }
        }
        // Incremented on every call, so the burst fires only on the single call that sees 13.
        character.frameIndex++;
    }

    public final void perform( MonsterActor monster )
    {}
}
