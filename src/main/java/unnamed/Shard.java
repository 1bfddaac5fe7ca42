package unnamed;

/**
 * One fragment of a ScatterEffect: it starts at (x, y) and is pulled toward the point RADIUS px
 * away at its angle.
 */
public class Shard {
    private static final int RADIUS = 40;

    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public boolean done;

    /**
     * The product is shifted right by 10, so MathUtil's results are taken as 1024ths. The multiply
     * comes first so no precision is lost.
     */
    public Shard(int x, int y, int angle) {
        this.x = x;
        this.y = y;
        // y is negated because screen y grows downward.
        targetX = x + (RADIUS * MathUtil.cos(angle) >> 10);
        targetY = y - (RADIUS * MathUtil.sin(angle) >> 10);
    }
}
