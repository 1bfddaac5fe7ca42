/*
 * Moves a shot from (fromX,fromY) to (toX,toY) along a circular arc, then spawns hit effects. The
 * constructor derives the circle's centre and radius and the start and end angles. Each update
 * call steps the angle by angleStep in the chosen direction. When it comes within one step of
 * endAngle, it shows damage or MISS text (except for variant 1), spawns particles and removes
 * itself from the overlay list. paint draws a trail image on the straight start-to-target line,
 * plus a blast image or three jittered animated frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Flies on a circular arc around a centre (arcX,arcY), turning each update until its angle about
 * the centre nears the target's.
 */
public final class HomingMissile extends EffectObject
{

    public HomingMissile(int toX, int toY, int fromX, int fromY, int hitDamage)
    {
        angleStep = 10;
        frameCounters = (new int[] {
            0, 2, 4
        });
        damage = hitDamage;
        // The same sign decides which side the arc bulges to and which way the angle turns in
        // update, so the path bends consistently.
        if(toX < fromX)
            direction = 1;
        else
            direction = -1;
        targetX = (short)toX;
        targetY = (short)toY;
        x = startX = (short)fromX;
        super.y = startY = (short)fromY;
        // The y difference is negated because screen y grows downward; throughout, >> 10 removes
        // the fixed-point scale of MathUtil's cos and sin results.
        angle = (short)MathUtil.atan2(toX - fromX, -(toY - fromY));
        initialAngle = angle;
        int distance = MathUtil.distance(toX, toY, fromX, fromY);
        // The midpoint lies half the flight distance along the flight angle; for example, a
        // 200-pixel flight puts it 100 pixels from the start.
        int midX = (distance / 2) * MathUtil.cos(MathUtil.toIndex(angle)) >> 10;
        int midY = -((distance / 2) * MathUtil.sin(MathUtil.toIndex(angle))) >> 10;
        // sideAngle is 90 degrees off the flight line, so the centre is pushed perpendicular to
        // it.
        int sideAngle = MathUtil.toIndex(angle + 90 * direction);
        int bulge = distance / 3;
        int tilt;
        // tilt is 0 for straight-up or straight-down flight and 45 for horizontal flight; for
        // example, a 300-pixel shot at angle 0 gives bulge 100 and offset 100 + (45 - 45) = 100,
        // while the same shot at angle 90 gives 145.
        if(initialAngle < 180)
            tilt = MathUtil.abs(initialAngle - 90) / 2;
        else
            tilt = MathUtil.abs(initialAngle - 270) / 2;
        // centre of the arc, pushed sideways from the midpoint of the flight line
        int radius = bulge + (45 - tilt);
        int offsetX = (radius * MathUtil.cos(MathUtil.toIndex(sideAngle))) >> 10;
        int offsetY = -(radius * MathUtil.sin(MathUtil.toIndex(sideAngle))) >> 10;
        arcX = (short)((fromX + midX) + offsetX);
        arcY = (short)((fromY + midY) + offsetY);
        // The centre lies on the perpendicular bisector of the flight line, so this radius also
        // reaches the target and the arc passes through both ends.
        arcRadius = (short)MathUtil.distance(arcX, arcY, fromX, fromY);
        // angle is reused here: it changes from the flight direction to the missile's position
        // angle on the circle.
        angle = (short)MathUtil.atan2(fromX - arcX, -(fromY - arcY));
        endAngle = (short)MathUtil.atan2(toX - arcX, -(toY - arcY));
    }

    public final void update()
    {
        // toIndex keeps the stepped angle inside the table's range.
        angle = (short)MathUtil.toIndex(angle + angleStep * direction);
        int offsetX = (arcRadius * MathUtil.cos(MathUtil.toIndex(angle))) >> 10;
        int offsetY = -(arcRadius * MathUtil.sin(MathUtil.toIndex(angle))) >> 10;
        prevX = x;
        prevY = super.y;
        // With variant 1 only posY follows the arc, and x stays at the start.
        if(variant != 1)
            x = arcX + offsetX;
        super.y = arcY + offsetY;
        int step = MathUtil.distance(prevX, prevY, x, super.y);
        // Long steps shrink the turn; for example, a 14-pixel move gives 10 - 4 / 2 = 8, and a
        // 20-pixel move gives 10.
        if(step > 10)
            angleStep = (short)(10 - (step % 10) / 2);
        // Arrival is judged by angle alone: the hit fires on the first update that comes within
        // one step of endAngle.
        if(MathUtil.abs(angle - endAngle) < angleStep)
        {
            if(variant != 1)
                if(damage != 0)
                    GameMain.world.showFloatingText((new StringBuffer()).append("-").append(damage).toString(), 0, targetX, targetY - 45, 1, -2);
                else
                    GameMain.world.showFloatingText("MISS", 0, targetX, targetY - 45, 1, -2);
            EffectManager.spawnEffect(targetX, targetY - 10, 12);
            if(variant != 1)
            {
                EffectManager.effects.addElement(new ParticleGroup(targetX, targetY, 28, 3, 32, 31, false, false));
            } else
            {
                EffectManager.overlayEffects.addElement(new ParticleGroup(targetX, targetY, 28, 3, 32, 31, false, true));
                EffectManager.spawnEffect(targetX, targetY, 48);
            }
            // The missile takes itself off the overlay list after queuing the impact effects, and
            // in variant 1 it then adds a ScatterEffect.
            EffectManager.overlayEffects.removeElement(this);
            if(variant == 1)
            {
                EffectManager.effects.addElement(new ScatterEffect(targetX, targetY, null));
            }
        }
    }

    public final void paint(Graphics g)
    {
        // The trail sits on the straight initial flight line at the distance already travelled,
        // not on the curved path.
        int travelled = MathUtil.distance(startX, startY, x, super.y);
        int trailX = (travelled * MathUtil.cos(MathUtil.toIndex(initialAngle))) >> 10;
        int trailY = -(travelled * MathUtil.sin(MathUtil.toIndex(initialAngle))) >> 10;
        g.drawImage(GameData.trailImage, startX + trailX, startY + trailY, Graphics.HCENTER | Graphics.VCENTER);
        if(variant == 1)
        {
            g.drawImage(GameData.blastImage, x, super.y, Graphics.HCENTER | Graphics.VCENTER);
        } else
        {
            // The three counters start at 0, 2 and 4 so the sprites are out of step; each cycles
            // through five 14-pixel cells and wraps at 5.
            for(int i = 0; i < 3; i++)
            {
                GameData.drawFrame(g, 4, frameCounters[i] * 14, 14, 14, (x + GameData.random(10)) - 5, (super.y + GameData.random(10)) - 10, Graphics.HCENTER | Graphics.VCENTER);
                frameCounters[i]++;
                if(frameCounters[i] >= 5)
                    frameCounters[i] = 0;
            }

        }
    }

    private short angle;
    private short angleStep;
    private short arcX;
    private short arcY;
    private short arcRadius;
    private short endAngle;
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
