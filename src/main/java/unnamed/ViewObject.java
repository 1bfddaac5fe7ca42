package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renderer of one body part (GameData.getPart): frames in columns, facings in rows.
 */
public class ViewObject {
    private Image image;
    private int frameWidth;
    private int frameHeight;

    public ViewObject(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Draws the frame of the facing standing on x, y.
     */
    public void paint(Graphics g, int x, int y, int facing, int frame) {
        // Frame and facing wrap by the sheet's size: with 4 columns, frame 5 draws column 1.
        int columns = image.getWidth() / frameWidth;
        int rows = image.getHeight() / frameHeight;
        // Anchored at bottom centre, so (x, y) is the point the part stands on.
        g.drawRegion(image, (frame % columns) * frameWidth, (facing % rows) * frameHeight, frameWidth, frameHeight, 0,
                x, y, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * Preview: the first frame facing down.
     */
    public void paint(Graphics g, int x, int y) {
        paint(g, x, y, 0, 0);
    }
}
