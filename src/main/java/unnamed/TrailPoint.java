package unnamed;

/**
 * A point with an age, a remaining life and a kind, used for trails, chains and sparkles.
 */
public class TrailPoint {
    public int x;
    public int y;
    public int age;
    public int life;
    public byte kind;

    public TrailPoint() {
    }

    public TrailPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * life comes in as a byte, so at most 127. age and kind start at 0.
     */
    public TrailPoint(int x, int y, byte life) {
        this.x = x;
        this.y = y;
        this.life = life;
    }
}
