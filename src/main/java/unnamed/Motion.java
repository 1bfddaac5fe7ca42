package unnamed;

/**
 * Moves a point toward a target actor, turning a limited number of degrees per tick, and reports
 * the arrival. It also gives the heading as a path bucket (headingBucket, 0..15 as in
 * Missile.indexForAngle), the sprite row for it (state) and the drawRegion transform (flip).
 */
public class Motion {

    public int x, y;
    public Actor target;
    /** Set when the point reaches the target. */
    public boolean ready;
    /** When set the motion keeps going after an arrival (the owner picks the next target). */
    public boolean looping;
    /** Ticks since the start or since the owner reset it. */
    public int step;
    /** Heading bucket 0..15, 0 = toward +x, counter-clockwise. */
    public int headingBucket;
    /** Sprite row 0..2 for the heading (Missile.PATH_FRAMES). */
    public int state;
    /** drawRegion transform for the heading (Missile.PATH_TRANSFORMS). */
    public int flip;
    public int kind;
    /** Pixels per tick. */
    private int speed = 4;
    /** Degrees the heading may turn per tick; 0 or less turns straight at the target. */
    private int turnRate;
    /** Heading in degrees, 0 = +x, 90 = up on screen. */
    private int heading;

    public Motion() {
    }

    /**
     * Higher levels fly faster: level 0 moves 4 px a tick, level 20 moves 9.
     */
    public void setLevel(int level) {
        // A negative level counts as 0. For example, level 7 gives 4 + 1 = 5 pixels a tick.
        speed = 4 + (level > 0 ? level / 4 : 0);
    }

    /**
     * Starts at (startX, startY) toward target. turn is the turning speed (5 degrees a tick per
     * unit).
     */
    public void apply(int kind, int startX, int startY, int turn, Actor target) {
        this.kind = kind;
        this.x = startX;
        this.y = startY;
        this.target = target;
        this.turnRate = turn * 5;
        this.ready = false;
        this.step = 0;
        // dy is negated because screen y grows downward, so a target straight above gives heading
        // 90.
        this.heading = MathUtil.atan2(target.x - startX, -(target.y - startY));
        setBucket();
    }

    public void update() {
        // After arrival nothing moves unless looping is set.
        if (target == null || (ready && !looping)) {
            return;
        }
        step++;
        int dx = target.x - x;
        int dy = target.y - y;
        // Snapping when within one step keeps the point from overshooting and circling the target.
        if (MathUtil.distance(x, y, target.x, target.y) <= speed) {
            x = target.x;
            y = target.y;
            ready = true;
            return;
        }
        int wanted = MathUtil.atan2(dx, -dy);
        if (turnRate <= 0) {
            heading = wanted;
        } else {
            int diff = wanted - heading;
            // Wrapping to -180..180 makes the turn go the short way. For example, heading 350
            // toward 10 gives diff -340, which wraps to +20.
            while (diff > 180) {
                diff -= 360;
            }
            while (diff < -180) {
                diff += 360;
            }
            if (diff > turnRate) {
                diff = turnRate;
            } else if (diff < -turnRate) {
                diff = -turnRate;
            }
            heading = MathUtil.toIndex(heading + diff);
        }
        // * binds tighter than >>, so the product is shifted, dividing it by 1024. Negative steps
        // round toward minus infinity.
        x += MathUtil.cos(heading) * speed >> 10;
        y -= MathUtil.sin(heading) * speed >> 10;
        setBucket();
    }

    private void setBucket() {
        headingBucket = Missile.indexForAngle(heading);
        state = Missile.PATH_FRAMES[headingBucket];
        flip = Missile.PATH_TRANSFORMS[headingBucket];
    }
}
