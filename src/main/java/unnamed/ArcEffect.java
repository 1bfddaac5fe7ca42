/*
 * Animated effect that carries a three-frame sprite from a start point to a target in straight
 * steps after a short delay, then sets finished. The constructor precomputes the path points.
 * update advances the animation frame each tick and, once the delay runs out, the point index.
 * paint draws image 10 at the current point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ArcEffect extends EffectObject {
    private int targetX;
    private int targetY = 0;
    private int pointIndex = 0;
    private int[] pathXs;
    private int[] pathYs;
    private byte frame;
    private int dx;
    private int dy;
    private int delay;

    public ArcEffect(int startX, int startY, int targetX, int targetY) {
        this.x = startX;
        y = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        dx = this.targetX - x;
        dy = this.targetY - y;
        MathUtil.atan2(dx, dy);
        int count;
        // One path point per 20 pixels of Manhattan distance, with at least two: dx 50 and dy 30
        // give 80 / 20 = 4 points.
        if ((count = (Math.abs(dx) + Math.abs(dy)) / 20) < 2) {
            count = 2;
        }
        pathXs = new int[count];
        pathYs = new int[count];
        for (int i = 0; i < count; ++i) {
            // Points start at the origin (i = 0) and stop one step short of the target, because i
            // never reaches count.
            pathXs[i] = x + i * dx / count;
            pathYs[i] = y + i * dy / count;
        }

        // delay counts down each update, so the point index first moves on the eleventh update,
        // when delay drops below zero.
        delay = 10;
    }

    public final void paint(Graphics graphics) {
        if (GameData.getImage(10) != null) {
            graphics.drawRegion(GameData.getImage(10), 0, frame * Missile.FRAME_SIZES[1][10], Missile.FRAME_SIZES[0][10], Missile.FRAME_SIZES[1][10], 0, pathXs[pointIndex], pathYs[pointIndex], Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update() {
        if (delay >= 0) {
            --delay;
        }
        ++frame;
        // The frame cycles 0, 1, 2 and picks the row in image 10's vertical strip.
        if (frame >= 3) {
            frame = 0;
        }
        if (delay < 0) {
            if (pointIndex < pathXs.length) {
                ++pointIndex;
            }
            // Past the last point the index is clamped, and that point is overwritten with the
            // exact target, which the integer steps do not reach.
            if (pointIndex >= pathXs.length) {
                pointIndex = pathXs.length - 1;
                pathXs[pointIndex] = targetX;
                pathYs[pointIndex] = targetY;
                finished = true;
            }
        }
    }
}
