package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One monster type (GameData.sprites[typeId]). The server fills the fields; an empty instance is
 * stored as a placeholder while the request is out. Frames are stacked vertically in image.
 */
public class SpriteData {
    /** Frames in a loaded image: MonsterActor.frameTable reaches frame 15. */
    private static final int FRAME_COUNT = 16;

    /**
     * Empty until the server fills it, as on the placeholder.
     */
    public String name = "";
    /** Row of MonsterActor.frameTable; 4 means a single still frame. */
    public byte frameSet;
    public Image image;
    /** Shadow offset from the monster position. */
    public byte imgX, imgY;
    /**
     * load sizes the blank sheet from these values, so sizes set after load do not resize the
     * image.
     */
    public int frameWidth = 20, frameHeight = 20;
    /** X offset of the small portrait drawn by drawShadow. */
    public int offsetX;
    public byte speed = 2;
    public byte reach = 20;
    public boolean loaded;
    public int frameDelay;
    /** Part sheet of the big monsters (BattleAnimator); null until a pack provides it. */
    public SpriteSheet sprite;
    /** Sheets of the facings (Monster), added by the loader. */
    public Vector sheets = new Vector();

    public SpriteData() {
    }

    /**
     * Loads the type's image. No art ships, so the image is a blank sheet of FRAME_COUNT frames.
     */
    public void load() {
        // An image already present is kept, and load only marks the type loaded.
        if (image == null) {
            // With the 20 x 20 default the sheet is 20 x 320: frame f starts at y = 20 f.
            image = Image.createImage(frameWidth, frameHeight * FRAME_COUNT);
        }
        loaded = true;
    }

    /**
     * Draws frame (stacked vertically) standing on x, y.
     */
    public void draw(Graphics g, int x, int y, byte frame) {
        if (image != null) {
            // frame is not bounded here. Frame 3 reads y 60 to 79, and a null image draws nothing.
            g.drawRegion(image, 0, frame * frameHeight, frameWidth, frameHeight, 0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    public Vector getSpriteSheets() {
        return sheets;
    }

    /**
     * The image of a facing; every facing shares the one image.
     */
    public Image getImage(byte facing) {
        // facing is ignored.
        return image;
    }
}
