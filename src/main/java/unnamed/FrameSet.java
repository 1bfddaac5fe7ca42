package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Weapon/trail frames of one weapon class and action: per facing and frame, the source region in
 * image and the draw offset.
 */
public class FrameSet {
    private static final int WIDTH = 20;
    private static final int HEIGHT = 30;

    public Image image;
    public short[][] srcX, srcY, width, height, offsetX, offsetY;

    /**
     * A blank set: frame f of facing d sits at (f * 20, d * 30) in a placeholder image.
     */
    public FrameSet(int facings, int frames) {
        // Facings are rows and frames are columns, so 4 facings of 8 frames give a 160x120 image.
        image = Image.createImage(frames * WIDTH, facings * HEIGHT);
        srcX = new short[facings][frames];
        srcY = new short[facings][frames];
        width = new short[facings][frames];
        height = new short[facings][frames];
        offsetX = new short[facings][frames];
        offsetY = new short[facings][frames];
        for (int d = 0; d < facings; d++) {
            for (int f = 0; f < frames; f++) {
                srcX[d][f] = (short) (f * WIDTH);
                srcY[d][f] = (short) (d * HEIGHT);
                width[d][f] = WIDTH;
                height[d][f] = HEIGHT;
                // These offsets put the anchor at the bottom centre of the 20x30 cell: (-10, -30).
                offsetX[d][f] = -WIDTH / 2;
                offsetY[d][f] = -HEIGHT;
            }
        }
    }
}
