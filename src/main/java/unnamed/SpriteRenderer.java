package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holder of the timer marker sheet (16x16 frames) drawn above timed labels.
 */
public class SpriteRenderer {
    /**
     * Built once at class load from a blank 16 x 16 image, which holds exactly one 16 x 16 frame.
     */
    public static FrameStrip renderer = new FrameStrip(Image.createImage(16, 16), 16, 16);
}
