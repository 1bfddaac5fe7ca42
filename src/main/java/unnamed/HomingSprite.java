package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Flies from its start point toward the target, leaving a particle trail, then bursts around it.
 * paint draws nothing; all visuals come from spawned particles.
 */
public final class HomingSprite extends EffectObject {

    private Actor target;
    private boolean arrived = false;

    private boolean friendly;

    private int pulseCount = 0;

    public HomingSprite(
        Actor target,
        int x,
        int y,
        boolean friendly
    ) {
        this.x = x;
        super.y = y;
        this.target = target;
        this.friendly = friendly;
    }

    public final void update() {
        if (!arrived) {
            // Steer toward the target by a fixed step of 10
            int angle = MathUtil.atan2(
                (target.x - x),
                -(target.y - super.y)
            );

            // The >> 10 assumes MathUtil trig values scaled by 1024, leaving a step of about 10
            // units per update.
            int vx = 10 * MathUtil.cos(angle) >> 10;
            int vy = -(10 * MathUtil.sin(angle)) >> 10;

            x += vx;
            super.y += vy;

            if (friendly) {
                EffectManager.spawnTopEffect(x, super.y, 35);
            } else {
                EffectManager.spawnTopEffect(x, super.y, 4);
            }
            
            // The threshold equals the step length, so a straight approach to a still target
            // always lands inside it.
            if ((MathUtil.distance(x, super.y, target.x, target.y)
                    <= 10)) {
                arrived = true;
            }
        } else if (GameMain.frameCount % 2 == 0) {
            // Burst of particles around the target, removed after a few pulses
            for (int i = 0; i < 5; i++) {
                byte dxRange = (byte) (
                    (20) - GameData.random(40));
                byte dyRange = (byte) (
                    (10) - GameData.random(20));
                EffectManager.spawnTopEffect(
                    target.x + dxRange,
                    target.y + dyRange,
                    35);
            }

            pulseCount++;
            // Pulses run every other tick, so the burst lasts about eight ticks before removal.
            if (pulseCount > 3) {
                EffectManager.effects.removeElement(this);
            }
        }
    }

    public final void paint(Graphics g) {
    }
}
