package unnamed;

import java.util.Random;
import java.util.Vector;

// Handles display of a skill cast
public final class HitEffectHandler extends ActionNode
{
    private boolean  useSprites  = false;
    private Vector   targets     = new Vector();

    public HitEffectHandler( boolean flag )
    {
        useSprites = flag;
    }

    public final void setTargets( Vector v )
    {
        targets = v;
    }

    /**
     * Runs every tick, but the hit effects and texts are produced only once, on tick 13; tickCount
     * is advanced after the check, so the first call sees the starting count.
     */
    public final void onTick( GameCharacter character )
    {
        character.animFrame = 4;
        ActionNode.applyAction( character , 0 );

        if( character.tickCount == 13 )
        {
            // nextInt() can be negative, so the jitter falls in -19..19 rather than 0..19.
            int i = new Random( System.currentTimeMillis() ). nextInt() % 20;
            int j = i;
            // The jitter moves only one axis: for direction 0 or 1 it shifts y, and for other
            // directions it shifts x.
            if(character.direction != 0 && character.direction != 1)
                i = 0;
            else
                j = 0;
            if( character.attacker != null)
            {
                // The hit or block effect appears only when the attacker's state is 1, but
                // hitState is set to 2 for any non-null attacker.
                if(((Actor2)character.attacker).state == 1)
                    if( character.actionState == 0 )
                    {
                        EffectManager.spawnEffect( ((Actor2)character.attacker).posX + i , ( ((Actor2)character.attacker).posY - 10 ) + j , 11 );
                        character.attacker.showHitEffect();
                    }
                    else
                    if( character.actionState == 2)
                    {
                        EffectManager.spawnEffect( ((Actor2)character.attacker).posX + i , ( ((Actor2)character.attacker).posY - 10 ) + j , 12 );
                        character.attacker.showBlockEffect();
                    }
                ((Actor)character.attacker).hitState = 2;
            }

            // Without sprites, each target gets three flashes and floating texts. With sprites,
            // each target gets a SpinningEffect that carries the same texts as labels.
            if( !useSprites )
            {
                Actor2 actor;
                for( int k = 0; k < targets.size(); k++)
                {
                    actor = (Actor)targets.elementAt( k );
                    EffectManager.spawnFlash( actor.posX - 10 + i , actor.posY - 25 + j , 14 );
                    EffectManager.spawnFlash( actor.posX + 10 + i , actor.posY - 25 + j , 14 );
                    EffectManager.spawnFlash( actor.posX + i , (actor.posY - 25) - 10 + j , 14 );
                    // Damage values 0 and 2000000 produce no damage number.
                    if( character.damage != 0 && character.damage != 2000000 )
                        GameMain.world.showFloatingText( new StringBuffer( "-" ). append( character.damage ). toString(), 0 , actor.posX , actor.posY - 15 , -1 , -2 );
                    // actionState 0 shows no status text, and indexes beyond the text table are
                    // skipped.
                    if( character.actionState != 0 && character.actionState < TextTable.texts.length )
                        GameMain.world.showFloatingText( TextTable.texts[character.actionState] , 0 , actor.posX , actor.posY - 15 , 2 , -2 );
                }
            }
            else
            {
                Actor target;
                for( int k = 0; k < targets.size(); k++)
                {
                    target = (Actor)targets.elementAt( k );
                    SpinningEffect ef = new SpinningEffect( ((Actor2)character).posX , ((Actor2)character).posY + 37, target , 1 );
                    if( character.damage != 0 && character.damage != 2000000 )
                        ef.labels[0] = new StringBuffer( "-" ). append( character.damage ). toString();
                    if( character.actionState != 0)
                        ef.labels[1] = TextTable.texts[character.actionState];
                    EffectManager.effectList.addElement( ef );
                }
            }
        }
        character.tickCount++;
    }

    public final void onEvent( Monster2 monster )
    {}
}
