package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Effect sprite at an int position, kept in the EffectManager layers. The plain object plays the
 * frames of effect image spriteId (stacked vertically) loopCount times and then marks itself
 * finished; the subclasses replace update and paint.
 */
public class EffectObject {

    /**
     * Frame width and height per effect image id (GameData.getImage). Ids 0-19 are the projectile
     * images of Missile.FRAME_SIZES.
     */
    public static byte[] frameWidths = new byte[] {
        16, 24, 36, 24, 24, 36, 17, 28, 28, 73, 32, 14, 21, 56, 56, 42, 46, 24, 29, 32,
        24, 24, 24, 24, 24, 24, 24, 24, 32, 24, 24, 24, 20, 24, 24, 14, 24, 24, 24, 24,
        24, 24, 24, 24, 24, 24, 24, 24, 32, 24, 40, 24, 24, 24, 24, 24, 24, 24, 24, 40,
        16, 24, 24
    };
    /**
     * Indexed by the same image id as frameWidths, so both tables must keep the same length and
     * order.
     */
    public static byte[] frameHeights = new byte[] {
        16, 24, 36, 24, 24, 36, 17, 28, 28, 73, 32, 13, 16, 54, 54, 41, 50, 24, 28, 32,
        24, 24, 24, 24, 24, 24, 24, 24, 31, 24, 24, 24, 20, 24, 24, 14, 24, 24, 24, 24,
        24, 24, 24, 24, 24, 24, 24, 24, 32, 24, 40, 24, 24, 24, 24, 24, 24, 24, 24, 40,
        16, 24, 24
    };

    public int x;
    public int y;
    /** Effect image played by the plain object, -1 for none. */
    public int spriteId = -1;
    public int frame;
    /** Number of times the frames are played before the effect is finished. */
    public int loopCount = 1;
    /** drawRegion transform. */
    public byte flip;
    /** Set when the effect is over; the EffectManager then drops it. */
    public boolean finished;
    public int mode;
    public int variant;
    public short typeId;
    public int targetX;
    public int targetY;

    public EffectObject() {
    }

    public EffectObject(int x, int y, int spriteId) {
        this.x = x;
        this.y = y;
        this.spriteId = spriteId;
    }

    /**
     * Frames in the image: its height over the frame height; 4 while the image is not there.
     */
    private int frameCount() {
        Image image = GameData.getImage(spriteId);
        // Ids past the table also give 4; update returns before this for a negative id.
        if (image == null || spriteId >= frameHeights.length) {
            return 4;
        }
        // For example, an image 96 high with 24-high frames has 4 frames; an image shorter than
        // one frame counts as 1.
        int count = image.getHeight() / frameHeights[spriteId];
        return count < 1 ? 1 : count;
    }

    public void update() {
        if (spriteId < 0) {
            finished = true;
            return;
        }
        frame++;
        // Counted again every frame, so an image that loads late changes the count.
        if (frame >= frameCount()) {
            frame = 0;
            loopCount--;
            if (loopCount <= 0) {
                finished = true;
            }
        }
    }

    public void paint(Graphics g) {
        if (spriteId < 0 || finished) {
            return;
        }
        Image image = GameData.getImage(spriteId);
        if (image == null) {
            return;
        }
        // Masked so the byte reads as 0 to 255; ids past the tables use the whole image.
        int w = spriteId < frameWidths.length ? frameWidths[spriteId] & 0xff : image.getWidth();
        int h = spriteId < frameHeights.length ? frameHeights[spriteId] & 0xff : image.getHeight();
        if (w > image.getWidth()) {
            w = image.getWidth();
        }
        // A frame past the image's bottom is skipped, as when the 4-frame default outruns a short
        // image.
        if ((frame + 1) * h > image.getHeight()) {
            return;
        }
        g.drawRegion(image, 0, frame * h, w, h, flip, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
