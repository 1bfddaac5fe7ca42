/*
 * Drives a monster that walks, attacks a list of targets and can dissolve into particles. The game
 * calls tick() once per update and paint() to draw. setItems() stores the targets and starts the
 * attack state (3). That state plays attackFrames for six ticks, resolves the hit on all targets
 * in the way attackMode selects, then drops back to moving (state 2). launch() switches to state
 * 5. In that state tick() adds particles to effects and removes finished ones, and it sets done
 * once the list empties.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Creature with melee/ranged attack animations and visual effects
public final class AttackerSprite extends MonsterActor
{
    /**
     * Particles spawned in state 5. tick() updates them and removes each one when it finishes, and
     * paint() draws them after the body.
     */
    private Vector effects    = new Vector();
    /**
     * Actors hit when an attack resolves. setItems() replaces this with the caller's Vector rather
     * than copying it.
     */
    private Vector targets       = new Vector();
    /**
     * One row per facing (0 to 3), each six sprite-sheet frame numbers long. stateTimer indexes a
     * row, so a row's length sets the walk cycle.
     */
    private byte moveFrames[][];
    /**
     * Same layout as moveFrames, but each row holds one repeated frame. Its length of 6 sets how
     * many ticks pass before an attack resolves.
     */
    private byte attackFrames[][];
    /**
     * Counts particles spawned in state 5. Nothing in this class resets it, so one instance spawns
     * at most 15.
     */
    private byte effectCount;
    /**
     * Selects how targets are hit when the attack ends: 0 calls world.attack, 1 calls
     * Camera.applyHit, and any other value applies damage directly.
     */
    private byte attackMode;

    public AttackerSprite()
    {
        moveFrames = new byte[][] { {
            0, 0, 0, 1, 1, 1
        }, {
            4, 4, 4, 5, 5, 5
        }, {
            0, 0, 0, 1, 1, 1
        }, {
            0, 0, 0, 1, 1, 1
        }};
        attackFrames = new byte[][] { {
            2, 2, 2, 2, 2, 2
        }, {
            6, 6, 6, 6, 6, 6
        }, {
            2, 2, 2, 2, 2, 2
        }, {
            2, 2, 2, 2, 2, 2
        }};
        effectCount = 0;
    }

    public final void paint( Graphics g )
    {
        // When hidden, neither the body nor the particles are drawn, but paintBase below still
        // runs.
        if( !hidden )
        {
            // Both the sheet entry and its image must exist. Particles are still drawn when they
            // are missing.
            if( GameData.sprites[super.typeId] != null && GameData.sprites[super.typeId].image != null)
            {
                if(backSprites != null)
                {
                    for( int i = 0; i < backSprites.size(); i++)
                        ((AnimatedSprite)backSprites.elementAt( i )). drawFrame( g , x, y );

                }
                // Direction 3 is mirrored (transform 2). Anchor 33 is BOTTOM|HCENTER at x, y.
                g.drawRegion(GameData.sprites[super.typeId].image, 0, frame * GameData.sprites[super.typeId].frameHeight, GameData.sprites[super.typeId].frameWidth, GameData.sprites[super.typeId].frameHeight, facing != 3 ? 0 : 2, x, y, Graphics.HCENTER | Graphics.BOTTOM);
                if( frontSprites != null)
                {
                    for( int j = 0; j < frontSprites.size(); j++)
                        ((AnimatedSprite)frontSprites.elementAt( j )). drawFrame( g , x, y);

                }
            }
            // The size is read once. tick() is what removes particles, so the list does not shrink
            // inside this loop.
            int effectTotal = effects.size();
            for( int effectNo = 0; effectNo < effectTotal; effectNo++)
            {
                Particle particle;
                if((particle = (Particle)effects.elementAt( effectNo ))!= null)
                    particle.paint( g );
            }

        }
        // Runs whether or not the monster is hidden.
        super.paintBase(g);
    }

    /**
     * Draws the current body frame with its top edge at y 0, shifted left by the sheet's offsetX
     * from portraitX, then draws a 16x16 icon at (portraitX - 15, 23). A missing sheet returns
     * before anything is drawn.
     */
    public final void drawShadow( Graphics g , int portraitX )
    {
        try
        {
            if( GameData.sprites[super.typeId] == null || GameData.sprites[super.typeId].image == null)
                return;
            // Any drawing error is swallowed, so a bad iconIndex or missing sheet just skips the
            // shadow.
            g.drawRegion(GameData.sprites[super.typeId].image, 0, frame * GameData.sprites[super.typeId].frameHeight, GameData.sprites[super.typeId].frameWidth, GameData.sprites[super.typeId].frameHeight, 0, portraitX - GameData.sprites[super.typeId].offsetX, 0, 0);

            // Each 16x16 cell is picked by frameIndices[iconIndex] * 16 along x; anchor 20 is
            // TOP|LEFT.
            g.drawRegion(GameData.icons, frameIndices[iconIndex] << 4, 0, 16, 16, 0, portraitX - 15, 23, Graphics.TOP | Graphics.LEFT);

        }
        catch( Exception _ex ) { }
    }

    /**
     * Intentionally has no effect for this monster type.
     */
    public final void applyKnockback()
    {}

    public final void attachTo( WorldObject actor )
    {
        super.attachTo( actor );
    }

    /**
     * Both coordinates are ignored; only the state changes, to the particle state handled in
     * tick().
     */
    public final void launch(int i, int j)
    {
        super.state = 5;
    }

    public final void tick()
    {
        // i-- after a removal makes the next pass re-read the slot that the following element
        // shifted into, so no particle is skipped.
        for( int i = 0; i < effects.size(); i++)
        {
            Particle particle;
            if((particle = (Particle)effects.elementAt( i ))!= null)
            {
                particle.update();
                if( particle.finished)
                {
                    effects.removeElement( particle );
                    i--;
                    // done is set only at the moment the last particle is removed, so it is never
                    // set while the list is empty to begin with.
                    if(effects.size() == 0)
                        done = true;
                }
            }
        }

        // beginUpdate() runs before the state switch and updateTimers() after it, so every state
        // shares the same per-tick bookkeeping.
        beginUpdate();
        switch( super.state )
        {
        default:
            break;

        case 5:
            frame = 0;
            if( effectCount < 15)
            {
                effectCount++;
                // A new Random is seeded from the clock on each tick. Both offsets below come from
                // this one generator.
                Random random = new Random( System.currentTimeMillis() );
                // nextInt() % 25 lies in -24..24, and abs gives 0..24, so x ranges from x-12 to
                // x+12. In the same way y ranges from y-30 to y+4.
                effects.addElement( new Particle( x - 12 + GameMain.abs(random.nextInt() % 25 ) , y - 30 + GameMain.abs(random.nextInt() % 35)));
            }
            break;

        // Idle. Facing 1 uses frame 4 and every other facing uses frame 0, matching the first
        // column of moveFrames.
        case 0:
            if( super.facing != 1)
                frame = 0;
            else
                frame = 4;
            break;

        // Facing 1 uses frame 7 and every other facing uses frame 3.
        case 4:
            if( super.facing != 1)
                frame = 3;
            else
                frame = 7;
            break;

        // Mode 2 loops the move frames and steps toward the target unless hidden.
        case 2:
            stateTimer++;
            // Wraps after index 5, so the walk repeats every six ticks.
            if( stateTimer > moveFrames[facing].length - 1)
                stateTimer = 0;
            frame = moveFrames[facing][stateTimer];
            if( !hidden )
                stepTowardTarget();
            break;

        // Attack. setItems() zeroes stateTimer, so the first tick here sees 1 and the hit resolves
        // on the sixth tick, when stateTimer reaches 6.
        case 3:
            stateTimer++;
            // Fires at stateTimer 3 and 6, so each attack spawns the five-effect ring twice.
            if( stateTimer % 3 == 0)
            {
                EffectManager.spawnTopEffect( x - 20, y - 14, 4 );
                EffectManager.spawnTopEffect( x + 20, y - 14, 4 );
                EffectManager.spawnTopEffect( x - 20, y - 4, 4 );
                EffectManager.spawnTopEffect( x + 20, y - 4, 4 );
                EffectManager.spawnTopEffect( x, y + 4, 4 );
            }
            // In mode 0 a flash appears on the first attack tick, 10 px to the right when facing 3
            // and 10 px to the left otherwise. It is skipped when facing 1.
            if( attackMode == 0 && stateTimer == 1)
            {
                int flashX = 0;
                if(facing == 3)
                    flashX = 10;
                else
                    flashX = -10;
                if( facing != 1)
                    EffectManager.spawnEffect( x + flashX, ( y - 22 ) + 0, 37 );
            }
            if( stateTimer > attackFrames[facing].length - 1)
            {
                // attackMode 0 sends each target through world.attack with its damage. Mode 1
                // uses Camera.applyHit. Any other mode shows the damage directly with ten
                // effect-28 bursts, skipping null targets.
                if( attackMode == 0)
                {
                    for( int k = 0; k < targets.size(); k++)
                    {
                        Actor target = (Actor)targets.elementAt( k );
                        int strikeX = 0;
                        if(facing == 3)
                            strikeX = 10;
                        else
                            strikeX = -10;
                        EffectManager.spawnEffect( x + strikeX, ( y - 22 ) + 0, 11 );
                        GameMain.world.attack( this , target, strikeX, -22, facing , target.damage , 0 );
                    }

                } else
                if( attackMode == 1)
                {
                    for( int targetNo = 0; targetNo < targets.size(); targetNo++)
                        Camera.applyHit( this , (Actor)targets.elementAt( targetNo ));

                } else
                {
                    for( int victimNo = 0; victimNo < targets.size(); victimNo++)
                    {
                        Actor target;
                        if((target = (Actor)targets.elementAt( victimNo ))!= null)
                        {
                            int shownDamage = target.damage;
                            target.applyDamage();
                            // sharedRandom is the same object as Actor.random, so both offsets draw
                            // from one sequence.
                            Random sharedRandom = Actor.random;
                            GameMain.world.showFloatingText(new StringBuffer( "-" ). append( shownDamage ). toString() , 0 , target.x, target.y + target.heightOffset - 15, 1, -2 );
                            for( int burstNo = 0; burstNo < 10; burstNo++)
                                EffectManager.spawnEffect( target.x - 12 + GameMain.abs(Actor.random.nextInt() % 25) , target.y - 30 + GameMain.abs(sharedRandom.nextInt() % 35 ) , 28 );

                        }
                    }

                }
                // After the reset, the frame lookup below reads index 0, which stays inside
                // attackFrames.
                stateTimer = 0;
                state = 2;
            }
            frame = attackFrames[facing][stateTimer];
            break;
        }
        updateTimers();
    }

    /**
     * Starts an attack. Zeroing the velocity stops movement, and zeroing stateTimer gives the full
     * six-tick wind-up before the targets are hit.
     */
    public final void setItems( Vector targets , byte mode )
    {
        this.targets = targets;
        super.state = 3;
        super.velY = 0;
        super.velX = 0;
        super.stateTimer = 0;
        attackMode = mode;
    }

    public final void initFromSpawn( SceneListener listener )
    {
        super.initFromSpawn( listener );
    }
}
