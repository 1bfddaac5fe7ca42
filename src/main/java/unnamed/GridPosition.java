/*
 * Plain holder for a column, a row, two pixel offsets and an extent; it has no behavior.
 */
package unnamed;

public final class GridPosition {
    public byte col;
    public byte row;


    public short offsetX;
    public short offsetY;

    public short extent;
}
