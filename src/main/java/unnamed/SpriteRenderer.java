package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holder of the timer marker sheet (16x16 frames) drawn above timed labels.
 */
public class SpriteRenderer {
    public static SpriteSheet2 renderer = new SpriteSheet2(Image.createImage(16, 16), 16, 16);
}
