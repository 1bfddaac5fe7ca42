package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Root of every object placed in the world: position, id, type code and the remove flag, with the
 * per-tick, paint and move hooks the world calls on each of them. Type codes: 0 character, 1
 * monster, 10 timer label, 100 looping sprite, 126 blink sprite.
 */
public class WorldObject {

    /** World position in pixels. */
    public short x, y;
    /** Server or world id. */
    public short id;
    /**
     * One of the codes listed above. getTypeId widens it to int.
     */
    public byte type;
    /** Set when the object is over; the world then drops it. */
    public boolean done;
    /** While set the object may not move; cleared once the clock passes stunUntil. */
    public boolean stunned;
    /**
     * Milliseconds, compared with System.currentTimeMillis.
     */
    public long stunUntil;
    /** Spawn point, the centre of the wander area and the place a respawn starts from. */
    public short spawnX, spawnY;
    public String label;
    public boolean hasTimer;
    public int frameHeight;
    /** Ticks left to live, 0 for no limit. Reaching 0 from above marks the object done. */
    public int lifetime;

    public WorldObject() {
    }

    /**
     * Per-tick update: the stun runs out, and a limited lifetime counts down.
     */
    public void tick() {
        // Strict >, so the stun still holds in the very millisecond of stunUntil.
        if (stunned && System.currentTimeMillis() > stunUntil) {
            stunned = false;
        }
        // A lifetime of zero or less never counts down, so only other code can set done.
        if (lifetime > 0) {
            lifetime--;
            if (lifetime == 0) {
                // tick never clears done once it is set.
                done = true;
            }
        }
    }

    /**
     * World draw pass. The plain object only shows its label, centred over its position, while it
     * is on screen.
     */
    public void paint(Graphics g) {
        if (label == null || !isOnScreen()) {
            return;
        }
        g.setColor(0xFFFFFF);
        // Drawn 20 px above the position, with its bottom centred on x.
        g.drawString(label, x, y - 20, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * Shadow pass, drawn before the bodies: a dark ellipse under the position.
     */
    public void paintShadow(Graphics g) {
        if (!isOnScreen()) {
            return;
        }
        g.setColor(0x202020);
        // A 16 x 6 ellipse centred on (x, y).
        g.fillArc(x - 8, y - 3, 16, 6, 0, 360);
    }

    /**
     * The server moved this object.
     */
    public void setPosition(short newX, short newY) {
        x = newX;
        y = newY;
    }

    public boolean isFinished() {
        return done;
    }

    public int getTypeId() {
        return type;
    }

    /**
     * Same test as the subclasses' draws: inside the view, with 30 px spare below the screen.
     */
    public final boolean isOnScreen() {
        // Both bounds are inclusive. An object up to 30 px below the bottom edge still counts as
        // on screen.
        return x >= Camera.x && x <= Camera.x + GameMain.screenWidth
                && y >= Camera.y && y <= Camera.y + GameMain.screenHeight + 30;
    }
}
