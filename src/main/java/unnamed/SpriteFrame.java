package unnamed;

/**
 * One frame of a SpriteTemplate: the cells it draws and where, relative to the sprite position.
 */
public class SpriteFrame {
    /**
     * The three arrays are parallel: cell cellIds[i] is drawn at (offsetsX[i], offsetsY[i]).
     */
    public byte[] cellIds;
    public short[] offsetsX;
    public short[] offsetsY;
}
