package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Buff or status effect attached to an actor (Actor.effects): an aura ring drawn at the actor's
 * feet, or 12 px higher when raised. It ends when its duration runs out.
 */
public class Effect {

    private static final int[] COLORS = new int[] {
        0xff4040, 0x40a0ff, 0x40ff60, 0xffe040, 0xc060ff, 0xffffff, 0xff9020, 0x40ffff
    };

    public int id;
    public boolean finished;
    private int x;
    private int y;
    private int frame;
    /** End time in ms; 0 while no duration is set (the effect then stays until removed). */
    private long endTime;

    public Effect(short x, short y, byte id) {
        this.x = x;
        this.y = y;
        this.id = id;
    }

    /**
     * Duration in seconds from now.
     */
    public void setDuration(short seconds) {
        // Multiplied as a long; 0 seconds, or a negative count, ends the effect at the next
        // update.
        endTime = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Effects with ids from 10 up float above the feet.
     */
    public boolean isRaised() {
        return id >= 10;
    }

    public void update() {
        frame++;
        if (frame >= 8) {
            frame = 0;
        }
        if (endTime != 0 && System.currentTimeMillis() >= endTime) {
            finished = true;
        }
    }

    /**
     * A pulsing ellipse around the anchor point, in the color of the effect id.
     */
    public void paint(Graphics g) {
        // The width pulses 24, 26, 28, 30, 32, 30, 28, 26 over the 8 frames, and the height is a
        // third of it (8 to 10).
        int w = 24 + (frame < 4 ? frame : 8 - frame) * 2;
        int h = w / 3;
        // Negative ids use their magnitude, so -3 picks colour 3; ids wrap every 8 colours.
        g.setColor(COLORS[(id < 0 ? -id : id) % COLORS.length]);
        g.drawArc(x - w / 2, y - h / 2, w, h, 0, 360);
    }
}
