package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Arrow bobbing over a point (a drop or the attacker) for 20 ticks.
 */
public class Marker extends EffectObject {

    private int ticks;

    public Marker(short x, short y) {
        super();
        this.x = x;
        this.y = y;
    }

    public void update() {
        ticks++;
        // Set on the 20th update and never cleared here.
        if (ticks >= 20) {
            finished = true;
        }
    }

    public void paint(Graphics g) {
        // The arrow points down at the spot from 30 px above it and bobs 0..3 px.
        int tipY = y - 30 + (ticks % 8 < 4 ? ticks % 4 : 3 - ticks % 4);
        g.setColor(0xFFE000);
        // The tip is at tipY, with a base 10 px wide 8 px above it. The bob offset is 0, 1, 2, 3
        // for ticks 0..3 and 3, 2, 1, 0 for ticks 4..7.
        g.fillTriangle(x - 5, tipY - 8, x + 5, tipY - 8, x, tipY);
    }
}
