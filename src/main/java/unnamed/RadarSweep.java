/*
 * A full-screen canvas showing a sweep that circles the screen centre with a growing radius and
 * leaves a fading trail. Each updateInput call advances the angle by 15 and places the head on the
 * circle. It picks a sprite row and transform from Missile's tables, adds a TrailPoint, and drops
 * points that are 20 calls old. paint clears to black, draws the trail, then the head. The canvas
 * is a lazily created singleton. show resets the sweep, and while a target is set updateInput
 * resends it through EventSender at most once every 30 seconds.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RadarSweep extends BaseCanvas {
    /**
     * Starts at 5 in show and grows by one per update, up to 30.
     */
    private int radius;
    private int angle;
    private int x;
    private int y;
    private int spriteOffset;
    private int spriteRow;
    private Vector blips = new Vector();
    private static RadarSweep instance = null;
    private int targetX;
    private int targetY;
    /**
     * A value of -1 means no target. setTarget with an id of 0 or more turns on periodic sending.
     */
    private int targetId = -1;
    /**
     * Seconds since the epoch, truncated to int.
     */
    private int lastSendTime;

    public static RadarSweep getInstance() {
        if (instance == null) {
            instance = new RadarSweep();
        }
        return instance;
    }

    public final void setTarget(int id, int x, int y) {
        this.targetId = id;
        this.targetX = x;
        this.targetY = y;
    }

    public final void updateInput() {
        if (this.targetId >= 0
        && (System.currentTimeMillis() / 1000L - this.lastSendTime) > 30L) {
            this.lastSendTime = (int)(System.currentTimeMillis() / 1000L);
            EventSender.getInstance().sendTarget(this.targetId, this.targetX, this.targetY);
        }

        // The sweep moves 15 degrees per call and wraps into 0..359; previousAngle is the previous
        // position.
        this.angle += 15;
        if (this.angle >= 360) {
            this.angle -= 360;
        }
        int previousAngle = this.angle - 15;
        if (previousAngle < 0) {
            previousAngle += 360;
        }
        // The products are shifted right by 10, which divides by 1024, to get pixel offsets from
        // the centre.
        int endX1 = this.radius * MathUtil.cos(MathUtil.toIndex(this.angle)) >> 10;
        // Negated because screen y grows downward, so a positive sine moves the point up.
        int endY1 = -(this.radius * MathUtil.sin(MathUtil.toIndex(this.angle))) >> 10;
        int startX1 = this.radius * MathUtil.cos(MathUtil.toIndex(previousAngle)) >> 10;
        int startY1 = -(this.radius * MathUtil.sin(MathUtil.toIndex(previousAngle))) >> 10;
        // The radius grows after both points are computed, so this call uses the old radius.
        if (this.radius < 30) {
            this.radius++;
        }
        this.x = GameMain.centerX + endX1;
        this.y = GameMain.centerY + endY1;
        // The direction from the previous point to the head, with y negated, selects the sprite
        // orientation.
        int spriteIndex = Missile.indexForAngle(
                MathUtil.atan2(this.x - (GameMain.centerX + startX1), -(this.y - (GameMain.centerY + startY1))));
        this.spriteRow = Missile.PATH_FRAMES[spriteIndex];
        this.spriteOffset = Missile.PATH_TRANSFORMS[spriteIndex];
        this.blips.addElement(new TrailPoint(this.x, this.y));
        int i = 0;
        // The index steps back after a removal so the element that shifts into slot i is not
        // skipped.
        while (i < this.blips.size()) {
            TrailPoint trailPoint = (TrailPoint) this.blips.elementAt(i);
            trailPoint.age++;
            if (trailPoint.age >= 20) {
                this.blips.removeElement(trailPoint);
                i--;
            }
            i++;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        int i = 0;
        // Draws every trail point, then draws the head after the last point and returns.
        do {
            if (i >= this.blips.size()) {
                if (GameData.getSpriteImage(3) != null) {
                    g.drawRegion(GameData.getSpriteImage(3), 0, this.spriteRow * 24, 24, 24, this.spriteOffset, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
                }
                return;
            }
            TrailPoint blip = (TrailPoint) this.blips.elementAt(i);
            if (GameData.getImage(8) != null) {
                // The trail frame is age/2, so ages 0 to 19 select ten stacked 10-pixel frames.
                g.drawRegion(GameData.getImage(8), 0, (blip.age / 2) * 10, 10, 10, 0, blip.x, blip.y, Graphics.HCENTER | Graphics.VCENTER);
            }
            ++i;
        } while (true);
        
    }

    public final void show() {
        this.angle = 0;
        this.radius = 5;
        this.blips.removeAllElements();
        // Resetting this delays the first target send until more than 30 seconds after show.
        this.lastSendTime = (int) (System.currentTimeMillis() / 1000L);
        super.show();
    }
}
