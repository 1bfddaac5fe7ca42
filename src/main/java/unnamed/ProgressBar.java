package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Gauge under a TimerLabel, kept in Camera.bars: a bar that rises from (x, y) one pixel a frame
 * up to MAX_HEIGHT (TimerLabel puts its countdown box on top of it), filled to value percent in
 * the colour of barStyle.
 */
public class ProgressBar {
    private static final int MAX_HEIGHT = 24;
    private static final int[] COLORS = { 0x32e200, 0xfee600, 0xff3020, 0x3080ff };

    public int x, y;
    public int height;
    public short value;
    public byte barStyle;

    public ProgressBar(int value, int x, int y, int barStyle) {
        this.value = (short) value;
        this.x = x;
        this.y = y;
        this.barStyle = (byte) barStyle;
        height = 1;
    }

    public void update() {
        if (height < MAX_HEIGHT) {
            height++;
        }
    }

    public void paint(Graphics g) {
        // Scales value percent to the current height: value 50 at height 24 gives 12, and anything
        // above 100 fills the whole bar.
        int fill = value * height / 100;
        if (fill > height) {
            fill = height;
        }
        g.setColor(0x185238);
        // The dark frame is one pixel wider than the fill on each side.
        g.fillRect(x - 2, y - height, 5, height);
        // barStyle wraps over the four colours, so style 5 uses the second.
        g.setColor(COLORS[barStyle % COLORS.length]);
        g.fillRect(x - 1, y - fill, 3, fill);
    }
}
