package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Effect animation sent by the server (EffectSpawner.templates): cells cut from image, frames
 * made of cells, and the order the frames play in.
 */
public class SpriteTemplate {
    public short id;
    public Image image;
    /**
     * Each entry indexes frames, in play order.
     */
    public byte[] sequence;
    public SpriteFrame[] frames;
    /** Cell regions; a cell is found by offsetX == cell id. */
    public GridPosition[] cells;
}
