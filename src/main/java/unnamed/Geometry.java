package unnamed;

/**
 * Direction helpers between world objects.
 */
public final class Geometry {

    private Geometry() {
    }

    /**
     * 4-way direction from one object to another on the dominant axis, in the facing encoding:
     * 0 below (+y), 1 above, 2 left, 3 right.
     */
    public static byte directionBetween(WorldObject from, WorldObject to) {
        int dx = to.x - from.x;
        int dy = to.y - from.y;
        // Ties go to the vertical axis: dx = 3 and dy = -3 give 1 (above), and dx = dy = 0 gives
        // 1.
        if (MathUtil.abs(dx) > MathUtil.abs(dy)) {
            return dx < 0 ? (byte) 2 : (byte) 3;
        }
        return dy > 0 ? (byte) 0 : (byte) 1;
    }
}
