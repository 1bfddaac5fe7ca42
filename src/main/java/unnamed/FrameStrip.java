/*
 * Draws one fixed-size cell from an image whose frames are stacked vertically, with the frame
 * index selecting the row. load builds a strip from a resource through ResourcePack.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameStrip {
    private Image sheet;
    private short frameWidth;
    private short frameHeight;

    public FrameStrip(Image image, int width, int height) {
        sheet = image;
        frameWidth = (short) width;
        frameHeight = (short) height;
        // A null image throws NullPointerException here.
        sheet.getHeight();
    }

    public static FrameStrip load(String resource, int width, int height) {
        return new FrameStrip(ResourcePack.loadImage(resource), width, height);
    }

    public final void draw(int index, int x, int y, int transform, int anchor, Graphics graphics) {
        if (sheet != null) {
            // The row offset is index times the frame height: index 2 with height 16 reads from y
            // 32.
            graphics.drawRegion(sheet, 0, index * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
        }
    }
}
