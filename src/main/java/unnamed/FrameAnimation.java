package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frame data of an AnimatedSprite: [sequence length][sequence bytes][frame width][frame height].
 * Frames are stacked vertically in the image the caller passes.
 */
public class FrameAnimation {
    public byte[] frameSequence;
    private int frameWidth;
    private int frameHeight;

    public FrameAnimation(byte[] data) {
        // The layout is data[0] = n, the sequence in 1..n, then width at n+1 and height at n+2,
        // both read unsigned (0..255).
        int n = data[0];
        frameSequence = new byte[n];
        System.arraycopy(data, 1, frameSequence, 0, n);
        frameWidth = data[n + 1] & 0xff;
        frameHeight = data[n + 2] & 0xff;
    }

    /**
     * Draws frame centred on x, y.
     */
    public void draw(Graphics g, byte frame, int x, int y, int transform, Image img) {
        // A frame lying past the image is skipped, not clipped. With height 16, frame 3 needs an
        // image at least 64 tall.
        if ((frame + 1) * frameHeight <= img.getHeight() && frameWidth <= img.getWidth()) {
            g.drawRegion(img, 0, frame * frameHeight, frameWidth, frameHeight, transform, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
