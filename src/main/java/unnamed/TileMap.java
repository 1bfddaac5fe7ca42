package unnamed;

/**
 * Walk collision of the current map: one flag per tile, row by row. Without a loaded map nothing
 * blocks.
 */
public final class TileMap {

    /** Tile size in pixels. */
    public static int tileSize = 16;
    public static int columns;
    public static int rows;
    /** true = the tile blocks walking; null while no map is loaded. */
    public static boolean[] blocked;

    private TileMap() {
    }

    /**
     * True when the map tile at pixel (x, y) blocks walking. Points outside a loaded map block.
     */
    public static boolean isBlocked(int x, int y) {
        if (blocked == null) {
            return false;
        }
        // Negative pixels are checked first, because integer division rounds toward zero and -1 /
        // 16 would give column 0.
        if (x < 0 || y < 0) {
            return true;
        }
        int col = x / tileSize;
        int row = y / tileSize;
        if (col >= columns || row >= rows) {
            return true;
        }
        // Row-major: with 16-pixel tiles, pixel (40, 20) is column 2, row 1, at index columns + 2.
        return blocked[row * columns + col];
    }
}
