/*
 * Falling particle that bounces on a randomly chosen ground line and stops once its bounces die
 * out. The constructor randomizes horizontal speed, damping, landing height and start delay, and
 * update applies gravity while paint draws one centred image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BounceEffect extends EffectObject {
    private int speed;
    private int velocityY;
    private int damping;
    private int groundY;
    private int delay;
    private int[] offsetsX = new int[]{-10, 12, 0};
    private int[] delays = new int[]{0, 1};
    public BounceEffect(int posX, int posY) {
        this.x = posX;
        this.y = posY;
        this.speed = GameMain.randomRange(-1, 3);
        this.damping = GameMain.randomRange(5, 10);
        // A random index of 0 to 2 picks -10, 12 or 0, so it lands above, below or level with its
        // start.
        this.groundY = posY + this.offsetsX[Math.abs(GameMain.random.nextInt() % this.offsetsX.length)];
        this.delay = this.delays[MathUtil.abs(GameMain.random.nextInt() % this.delays.length)];
    }

    public final void paint(Graphics graphics) {
        Image image;
        if ((image = GameData.getImage(60)) != null) {
            graphics.drawImage(image, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
        }

    }

    public final void update() {
        // A delay of 0 still drops to -1 here, so motion starts on the very first update.
        if (this.delay >= 0) {
            --this.delay;
        }

        if (this.delay < 0) {
            this.x += this.speed;
            this.y += this.velocityY;
            if (this.velocityY < 10) {
                this.velocityY += 2;
            }

            if (this.y >= this.groundY) {
                // Each landing bounces up with the current damping, then divides it by 3. For
                // example, damping 9 bounces at 9, then 3, and the second landing (damping 1) ends
                // it.
                this.velocityY = -this.damping;
                this.damping /= 3;
            }

            if (this.damping <= 2) {
                this.speed = 0;
                this.finished = true;
            }
        }

    }
}
