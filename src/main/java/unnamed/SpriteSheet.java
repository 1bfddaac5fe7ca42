/*
 * Holds sprite images and a per-frame table of source rectangles and draw offsets, and draws
 * frames as regions centred on a point. The id constructor decodes one image named from a
 * character id with the pack's data file, and reads the frame table from pos. The byte-array
 * constructor loads several images but no frame table. Animation lookups use the public animations
 * array, which neither constructor fills.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    /**
     * Starts with one slot so the id constructor can store into index 0; the byte-array
     * constructor replaces the array.
     */
    private Image[] images = new Image[1];
    public byte[] frameIds;
    /**
     * These are parallel arrays indexed by frame number and are filled together by the id
     * constructor.
     */
    public byte[] srcX, srcY, frameWidth, frameHeight;
    private short[] offsetX, offsetY;

    public SpriteSheet() {}

    /**
     * Needs the frame table, so it fails on sheets built from a byte array, where srcX stays null.
     */
    public final void drawFrame(Graphics g, int x, int y, int frame, int transform, int xSign) {
        // Anchor 3 centres the region on the point. An xSign of -1 mirrors the x offset.
        g.drawRegion(images[0], srcX[frame], srcY[frame], frameWidth[frame], frameHeight[frame], transform,
                x + offsetX[frame] * xSign, y + offsetY[frame], Graphics.HCENTER | Graphics.VCENTER);
    }

    public SpriteSheet(int characterId) {
        try {
            // The file name is the id followed by _h; for example, id 12 reads 12_h.
            byte[] imgData = ResourcePack.instance.readFile(new StringBuffer().append(characterId).append("_h").toString());
            byte[] palData = ResourcePack.instance.readFile("data");
            images[0] = GameData.decodeImage(imgData, palData);
            byte[] frameData = ResourcePack.instance.readFile("pos");
            DataInputStream in =
                    new DataInputStream(new ByteArrayInputStream(frameData));
            // The first byte is the frame count, and each frame then takes seven bytes in the
            // order read below.
            int frameTotal = in.readByte();
            frameIds = new byte[frameTotal];
            srcX = new byte[frameTotal];
            srcY = new byte[frameTotal];
            frameWidth = new byte[frameTotal];
            frameHeight = new byte[frameTotal];
            offsetX = new short[frameTotal];
            offsetY = new short[frameTotal];
            for (int i = 0; i < frameTotal; ++i) {
                frameIds[i] = in.readByte();
                srcX[i] = in.readByte();
                srcY[i] = in.readByte();
                frameWidth[i] = in.readByte();
                frameHeight[i] = in.readByte();
                offsetX[i] = in.readByte();
                offsetY[i] = in.readByte();
            }
        } catch (Exception e) {
            // A failure is only printed, so the sheet can be left partly built with null or
            // unfilled arrays.
            e.printStackTrace();
        }
    }

    public SpriteSheet(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // The first byte gives the image count and replaces the default one-slot array.
            images = new Image[in.readByte()];
            int length;
            // each image is stored as a short length followed by its encoded bytes
            for (int i = 0; i < images.length; ++i) {
                length = in.readShort();
                byte[] imageBytes = new byte[length];
                in.read(imageBytes);
                images[i] = Image.createImage(imageBytes, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animations by action state, for monsters whose sheets carry them.
     */
    public FrameAnimation[] animations;

    /**
     * Throws if animations was never set or state is out of range.
     */
    public final FrameAnimation getAnimation(int state) {
        return animations[state];
    }

    /**
     * Maps a position within a state's sequence to a frame number; for example, getFrame(2, s)
     * returns the third entry for state s.
     */
    public final byte getFrame(int frame, int state) {
        return animations[state].frameSequence[frame];
    }

    /**
     * Draws frame from img through this sheet's frame table, centred on x, y.
     */
    public final void draw(Graphics g, byte frame, int x, int y, int transform, Image img) {
        // Unlike drawFrame, the x offset is never mirrored, and the image comes from the caller
        // instead of this sheet.
        g.drawRegion(img, srcX[frame], srcY[frame], frameWidth[frame], frameHeight[frame], transform,
                x + offsetX[frame], y + offsetY[frame], Graphics.HCENTER | Graphics.VCENTER);
    }

    public final Image getImage(int index) {
        if (images == null) {
            return null;
        }
        return images[index];
    }
}
