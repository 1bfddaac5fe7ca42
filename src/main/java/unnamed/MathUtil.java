package unnamed;

/**
 * Integer trigonometry for CLDC (no floating point). Angles are in degrees, 0 along +x and 90
 * along +y; sin and cos return the value scaled by 1024, so callers shift the product right by 10.
 */
public final class MathUtil {

    /** sin of 0..90 degrees, times 1024. */
    private static final short[] SIN_TABLE = new short[] {
        0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630,
        644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859,
        868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994,
        998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
    };

    /** tan of 0..45 degrees, times 1024, built from the sine table. */
    private static final int[] TAN_TABLE = new int[46];

    static {
        for (int i = 0; i <= 45; i++) {
            // cos i is sin(90 - i). For i up to 45 the divisor is at least 724, never zero, and
            // TAN_TABLE[45] = (724 << 10) / 724 = 1024.
            TAN_TABLE[i] = (SIN_TABLE[i] << 10) / SIN_TABLE[90 - i];
        }
    }

    private MathUtil() {
    }

    /**
     * Brings any angle into 0..359.
     */
    public static int toIndex(int deg) {
        // Java's % keeps the sign of the left side, so -30 % 360 is -30, which becomes 330.
        deg %= 360;
        if (deg < 0) {
            deg += 360;
        }
        return deg;
    }

    public static int sin(int deg) {
        deg = toIndex(deg);
        // Mirrors the angle into 0..90: sin(150) = SIN_TABLE[30] = 512, and sin(210) = -512.
        if (deg <= 90) {
            return SIN_TABLE[deg];
        }
        if (deg <= 180) {
            return SIN_TABLE[180 - deg];
        }
        if (deg <= 270) {
            return -SIN_TABLE[deg - 180];
        }
        return -SIN_TABLE[360 - deg];
    }

    public static int cos(int deg) {
        return sin(deg + 90);
    }

    /**
     * Angle of the vector (dx, dy) in degrees, 0..359; x comes first. (0, 0) gives 0.
     */
    public static int atan2(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        int ax = dx < 0 ? -dx : dx;
        int ay = dy < 0 ? -dy : dy;
        int small = ax < ay ? ax : ay;
        int big = ax < ay ? ay : ax;
        // octant angle 0..45 from the tangent of the smaller over the larger component
        int tangent = (int) (((long) small << 10) / big);
        int angleDeg = 0;
        // Finds the last table angle whose tangent does not exceed the ratio; the next test rounds
        // to the nearer of it and the angle above.
        while (angleDeg < 45 && TAN_TABLE[angleDeg + 1] <= tangent) {
            angleDeg++;
        }
        if (angleDeg < 45 && tangent - TAN_TABLE[angleDeg] > TAN_TABLE[angleDeg + 1] - tangent) {
            angleDeg++;
        }
        // Unfolds the octant. (0, -5) goes 0, then 90, then 270; (-1, 1) goes 45, then 135.
        if (ay > ax) {
            angleDeg = 90 - angleDeg;
        }
        if (dx < 0) {
            angleDeg = 180 - angleDeg;
        }
        if (dy < 0) {
            angleDeg = 360 - angleDeg;
        }
        // Folds 360 back to 0, as for (1000, -1), where the octant angle is 0 and becomes 360.
        return toIndex(angleDeg);
    }

    /**
     * Euclidean distance with an integer square root.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        // The squares are taken in long, so large differences do not overflow int.
        return sqrt(dx * dx + dy * dy);
    }

    private static int sqrt(long n) {
        if (n <= 0) {
            return 0;
        }
        // Newton's method from above; it returns the floor, so sqrt(10) = 3.
        long r = n;
        long next = (r + 1) >> 1;
        while (next < r) {
            r = next;
            next = (r + n / r) >> 1;
        }
        return (int) r;
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }
}
