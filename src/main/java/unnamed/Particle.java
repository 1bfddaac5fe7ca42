package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Dust or spark particle thrown with a random velocity: drag pulls vx toward +-1, gravity adds 1 to
 * vy each tick, and it is finished after 20 ticks.
 */
public class Particle {
    private static Random random = new Random();

    public int x;
    public int y;
    public int vx;
    public int vy;
    public int age;
    public boolean finished;

    /**
     * vx magnitude 0 to 7 to either side, vy 0 to -6.
     */
    public Particle(int x, int y) {
        this.x = x;
        this.y = y;
        int sign = random.nextInt(2) == 0 ? -1 : 1;
        vx = sign * (random.nextInt(80) / 10);
        vy = -random.nextInt(70) / 10;
    }

    public void update() {
        x += vx;
        if (vx > 1 || vx < -1) {
            // vx / |vx| is the sign, so vx 5 goes 4, 3, 2, 1 and then stays there; 0 and +-1 are
            // left alone.
            vx -= vx / (vx < 0 ? -vx : vx);
        }
        y += vy;
        vy++;
        age++;
        if (age > 20) {
            finished = true;
        }
    }

    /**
     * A grey dust speck that shrinks as it ages.
     */
    public void paint(Graphics g) {
        // Size is 3 for ages 0 to 7, 2 for 8 to 15, and 1 after that.
        int size = 3 - age / 8;
        if (size < 1) {
            size = 1;
        }
        g.setColor(0xb0a890);
        g.fillRect(x - size / 2, y - size / 2, size, size);
    }
}
