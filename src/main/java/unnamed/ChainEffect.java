package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lightning chain from an origin through a list of points. Each frame the bolts are redrawn with
 * fresh zigzags; after LIFE ticks it is finished. The object is reused: reset() empties it and
 * start() lights it again.
 */
public class ChainEffect extends EffectObject {
    private static final int LIFE = 8;
    private static Random random = new Random();

    public Vector points = new Vector();
    private TrailPoint origin;
    private boolean variant;
    private int life;

    public ChainEffect() {
    }

    public void reset() {
        points.removeAllElements();
        finished = false;
        life = 0;
    }

    /**
     * variant draws the red chain instead of the blue one.
     */
    public void start(Vector points, TrailPoint origin, boolean variant) {
        // Keeps the caller's vector, not a copy, so reset() later empties that same vector.
        this.points = points;
        this.origin = origin;
        this.variant = variant;
        x = origin.x;
        y = origin.y;
        life = LIFE;
        finished = false;
    }

    public void update() {
        // With LIFE 8, the chain is finished after the eighth update following start().
        life--;
        if (life <= 0) {
            finished = true;
        }
    }

    public void paint(Graphics g) {
        // Origin is null until the first start(), so nothing is drawn before then.
        if (origin == null || life <= 0) {
            return;
        }
        int fromX = origin.x;
        int fromY = origin.y;
        // Each bolt starts where the last one ended, so list order is chain order. An empty list
        // draws nothing.
        for (int i = 0; i < points.size(); i++) {
            TrailPoint point = (TrailPoint) points.elementAt(i);
            int toX = point.x;
            // Each bolt ends 20 px above the point's y.
            int toY = point.y - 20;
            g.setColor(variant ? 0xff6d7a : 0x769bff);
            drawBolt(g, fromX, fromY, toX, toY, 1);
            g.setColor(0xffffff);
            // The coloured bolt is drawn first, 1 px to the right, and the white one over it.
            drawBolt(g, fromX, fromY, toX, toY, 0);
            fromX = toX;
            fromY = toY;
        }
    }

    /**
     * Four zigzag segments between the two ends, offset sideways by up to 6 px.
     */
    private static void drawBolt(Graphics g, int x1, int y1, int x2, int y2, int shift) {
        int px = x1;
        int py = y1;
        for (int i = 1; i <= 4; i++) {
            int nx = x1 + (x2 - x1) * i / 4;
            int ny = y1 + (y2 - y1) * i / 4;
            if (i < 4) {
                // nextInt(13) - 6 gives -6..6. The last point is never offset, so bolts meet
                // exactly at their ends.
                nx += random.nextInt(13) - 6;
                ny += random.nextInt(13) - 6;
            }
            g.drawLine(px + shift, py, nx + shift, ny);
            px = nx;
            py = ny;
        }
    }
}
