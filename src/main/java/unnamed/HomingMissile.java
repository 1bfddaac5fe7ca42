package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Flies on a circular arc around a centre (aimX,aimY), turning each update until its angle about
 * the centre nears the target's.
 */
public final class HomingMissile extends Actor3
{

    public HomingMissile(int toX, int toY, int fromX, int fromY, int hitDamage)
    {
        angleStep = 10;
        frameCounters = (new int[] {
            0, 2, 4
        });
        damage = hitDamage;
        // direction is 1 when the target lies left of the start, so it sets both which side the
        // arc bulges and which way it turns.
        if(toX < fromX)
            direction = 1;
        else
            direction = -1;
        targetX = (short)toX;
        targetY = (short)toY;
        posX = startX = (short)fromX;
        super.posY = startY = (short)fromY;
        // dy is negated because screen y grows downward, so angles count upward.
        angle = (short)FixedMath.atan2(toX - fromX, -(toY - fromY));
        initialAngle = angle;
        int distance = FixedMath.distance(toX, toY, fromX, fromY);
        int midX = (distance / 2) * FixedMath.cos(FixedMath.normalizeAngle(angle)) >> 10;
        int midY = -((distance / 2) * FixedMath.sin(FixedMath.normalizeAngle(angle))) >> 10;
        int sideAngle = FixedMath.normalizeAngle(angle + 90 * direction);
        int bulge = distance / 3;
        int tilt;
        // tilt is half the heading's distance from vertical: a vertical flight gets 0 (radius
        // bulge+45), a horizontal one 45 (radius bulge). For distance 300 straight up, radius =
        // 100+45 = 145.
        if(initialAngle < 180)
            tilt = FixedMath.abs(initialAngle - 90) / 2;
        else
            tilt = FixedMath.abs(initialAngle - 270) / 2;
        // centre of the arc, pushed sideways from the midpoint of the flight line
        int radius = bulge + (45 - tilt);
        int offsetX = (radius * FixedMath.cos(FixedMath.normalizeAngle(sideAngle))) >> 10;
        int offsetY = -(radius * FixedMath.sin(FixedMath.normalizeAngle(sideAngle))) >> 10;
        aimX = (short)((fromX + midX) + offsetX);
        aimY = (short)((fromY + midY) + offsetY);
        // The missile keeps this distance from the centre for the whole flight.
        aimDist = (short)FixedMath.distance(aimX, aimY, fromX, fromY);
        angle = (short)FixedMath.atan2(fromX - aimX, -(fromY - aimY));
        // Holds an angle, not a distance: the target's bearing from the centre, which the flight
        // ends on.
        targetDist = (short)FixedMath.atan2(toX - aimX, -(toY - aimY));
    }

    public final void update()
    {
        angle = (short)FixedMath.normalizeAngle(angle + angleStep * direction);
        int offsetX = (aimDist * FixedMath.cos(FixedMath.normalizeAngle(angle))) >> 10;
        int offsetY = -(aimDist * FixedMath.sin(FixedMath.normalizeAngle(angle))) >> 10;
        prevX = posX;
        prevY = super.posY;
        // With variant 1 only posY follows the arc, and posX stays at the start.
        if(variant != 1)
            posX = aimX + offsetX;
        super.posY = aimY + offsetY;
        int step = FixedMath.distance(prevX, prevY, posX, super.posY);
        // A step over 10 px shrinks the turn to 10 - (step % 10) / 2, a value in 6..10; a 17 px
        // step gives 7.
        if(step > 10)
            angleStep = (short)(10 - (step % 10) / 2);
        if(FixedMath.abs(angle - targetDist) < angleStep)
        {
            // A damage of 0 shows MISS instead of a number.
            if(variant != 1)
                if(damage != 0)
                    GameMain.world.showFloatingText((new StringBuffer()).append("-").append(damage).toString(), 0, targetX, targetY - 45, 1, -2);
                else
                    GameMain.world.showFloatingText("MISS", 0, targetX, targetY - 45, 1, -2);
            EffectManager.addEffect(targetX, targetY - 10, 12);
            if(variant != 1)
            {
                ParticleGroup particlegroup = new ParticleGroup(targetX, targetY, 28, 3, 32, 31, false, false);
                EffectManager.effects.addElement(particlegroup);
            } else
            {
                ParticleGroup particlegroup1 = new ParticleGroup(targetX, targetY, 28, 3, 32, 31, false, true);
                EffectManager.overlayEffects.addElement(particlegroup1);
                EffectManager.addEffect(targetX, targetY, 48);
            }
            EffectManager.overlayEffects.removeElement(this);
            if(variant == 1)
            {
                EffectManager.effects.addElement(new ScatterEffect(targetX, targetY, null));
            }
        }
    }

    public final void draw(Graphics g)
    {
        // The trail sits on the straight start-to-target line, as far from the start as the
        // missile is, not on the arc.
        int travelled = FixedMath.distance(startX, startY, posX, super.posY);
        int trailX = (travelled * FixedMath.cos(FixedMath.normalizeAngle(initialAngle))) >> 10;
        int trailY = -(travelled * FixedMath.sin(FixedMath.normalizeAngle(initialAngle))) >> 10;
        g.drawImage(GameData.trailImage, startX + trailX, startY + trailY, 3);
        if(variant == 1)
        {
            g.drawImage(GameData.blastImage, posX, super.posY, 3);
        } else
        {
            // Three sparks cycle through cells 0-4 of a 14 px strip, starting at 0, 2 and 4 so
            // they stay out of step.
            for(int i = 0; i < 3; i++)
            {
                GameData.drawSprite(g, 4, frameCounters[i] * 14, 14, 14, (posX + GameData.random(10)) - 5, (super.posY + GameData.random(10)) - 10, 3);
                frameCounters[i]++;
                if(frameCounters[i] >= 5)
                    frameCounters[i] = 0;
            }

        }
    }

    private short angle;
    private short angleStep;
    private short aimX;
    private short aimY;
    private short aimDist;
    private short targetDist;
    private short startX;
    private short startY;
    private short targetX;
    private short targetY;
    private short initialAngle;
    private short direction;
    private int damage;
    private int prevX;
    private int prevY;
    private int frameCounters[];
}
