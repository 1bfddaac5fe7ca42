package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Emote animation shown over a character in place of its body. Each image is a vertical strip of
 * square frames, one strip per emote index.
 */
public class Emote {

    /** Emote strips by index; an entry stays null until its image is there. */
    public static Image[] images = new Image[32];
    public int index;
    /** Facing of the character (0 down, 1 up, 2 left, 3 right); 2 mirrors the frame. */
    public short direction;
    /** State of the character. */
    public byte state;
    private int frame;
    private int ticks;

    public Emote() {
    }

    /**
     * Next frame every third tick.
     */
    public void update() {
        ticks++;
        // Three ticks per frame; frame itself keeps growing and is wrapped in paint.
        if (ticks % 3 == 0) {
            frame++;
        }
    }

    /**
     * Draws the current frame with its bottom centre at (x, y).
     */
    public void paint(Graphics g, int x, int y) {
        // index must be 0 to 31, or the array read throws.
        Image image = images[index];
        if (image == null) {
            return;
        }
        int size = image.getWidth();
        // Frames are square, so a strip 32 wide and 128 high has 4 frames.
        int count = image.getHeight() / size;
        if (count < 1) {
            count = 1;
        }
        g.drawRegion(image, 0, (frame % count) * size, size, size, direction == 2 ? 2 : 0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
    }
}
