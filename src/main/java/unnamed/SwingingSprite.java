/*
 * Draws a hopping monster whose body bounces on a swing offset and that can throw a projectile.
 * Each tick() runs the base logic and advances the bounce, then sets a pause of 8 ticks after each
 * full hop. stepTowardTarget() moves only while that pause is zero. setItems() starts a 12-tick
 * throw aimed at the first target and applies damage to all targets at once.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Rotating/swinging entity with projectile launch animation
public final class SwingingSprite extends MonsterActor
{
    /**
     * Velocity of swingOffset, changed by 2 per tick in the direction of swingDir.
     */
    private int swingSpeed = 0;
    private int swingDir = 1;
    /**
     * Set to 8 at the end of each hop. It counts down only while the monster is away from its home
     * position.
     */
    private int pauseTicks  = 0;
    private int swingOffset; // y-offset for bouncing animation
    private int aimAngle;
    /**
     * Runs from 0 to 11 during a throw, stepping the projectile's distance and frame.
     */
    private int launchTicks;
    private boolean atTarget;
    private boolean launching;
    /**
     * Sheet row per facing. Facings 2 and 3 share row 2, and facing 3 is mirrored when drawn.
     */
    private static byte directionRows[];

    static
    {
        directionRows = new byte[] {
            0, 1, 2, 2
        };
    }

    public SwingingSprite()
    {
        atTarget = false;
        drawOffsetY = 0;
    }

    public final void paint( Graphics g )
    {
        if( !hidden )
        {
            g.drawImage(GameData.shadowImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            if( backSprites != null)
            {
                for( int i = 0; i < backSprites.size(); i++)
                    ((AnimatedSprite)backSprites.elementAt( i )). drawFrame( g , x, y );

            }
            if( GameData.sprites[super.typeId].image != null)
            {
                g.drawRegion(GameData.sprites[super.typeId].image, 0, directionRows[facing] * 31, 20, 31, facing != 3 ? 0 : 2, x + drawOffsetX, ( ( y - swingOffset) + drawOffsetY ) + bobOffset + heightOffset, Graphics.HCENTER | Graphics.BOTTOM);
                if( launching)
                {
                    // Distance grows in 10 px steps every three ticks: 0, 10, 20, 30. cos and sin
                    // are scaled by 1024.
                    int launchDx = 10 * (launchTicks / 3) * MathUtil.cos(aimAngle) >> 10;
                    int launchDy = -(10 * (launchTicks / 3) * MathUtil.sin(aimAngle)) >> 10;
                    int cellX = x + launchDx;
                    int cellY = ( y + launchDy ) - 25;
                    // Row (11 - launchTicks) / 3 runs from 3 down to 0 while the throw plays.
                    g.drawRegion(GameData.getSpriteImage(33), 0, ((11 - launchTicks) / 3) * 14, 14, 14, 0, cellX, cellY, Graphics.HCENTER | Graphics.VCENTER);
                }
                if( frontSprites != null)
                {
                    for( int frontNo = 0; frontNo < frontSprites.size(); frontNo++)
                        ((AnimatedSprite)frontSprites.elementAt( frontNo )). drawFrame( g , x, y);

                }
            }
        }
        super.paintBase(g);
    }

    public final void tick()
    {
        super.tick();
        if( pauseTicks == 0)
        {
            swingOffset += swingSpeed;
            // Starting from rest, the offset follows 0, 2, 6, 12, 16, 18, 18, 16, 12, 6, 2, 0. The
            // speed then reaches 0 with swingDir 1, so the pause starts after this 12-tick hop.
            swingSpeed  += swingDir << 1;
            if(MathUtil.abs( swingSpeed ) > 4)
                swingDir = -swingDir;
            if( swingSpeed == 0 && swingDir == 1)
                pauseTicks = 8;
        }
        // At home the pause is not counted down, so the monster stays paused there.
        if( pauseTicks > 0 && !atTarget)
            pauseTicks--;
        // Evaluated after the pause update, so the countdown uses the previous tick's result.
        if(x == homeX && y == homeY)
            atTarget = true;
        else
            atTarget = false;
        if( !hidden && launching)
        {
            launchTicks++;
            if( launchTicks >= 12)
            {
                launching = false;
                launchTicks = 0;
            }
        }
    }

    public final void stepTowardTarget()
    {
        if( !canMove())
            return;
        if( pauseTicks == 0)
            super.stepTowardTarget();
    }

    public final void setItems( Vector struckList , byte mode )
    {
        // A new attack is ignored until the current throw finishes.
        if( launching)
            return;
        WorldObject first = (Actor)struckList.elementAt( 0 );
        launching = true;
        launchTicks = 0;
        aimAngle = MathUtil.atan2(first.x - x, -(first.y - y));
        if( struckList.size() > 0)
            for( int i = 0; i < struckList.size(); i++)
            {
                Actor target;
                if((target = (Actor)struckList.elementAt( i ))!= null)
                {
                    int shownDamage = target.damage;
                    target.applyDamage();
                    GameMain.world.showFloatingText(new StringBuffer( "-" ). append( shownDamage ). toString() , 0 , target.x, target.y + target.heightOffset - 15, 1, -2 );
                }
            }

    }
}
