/*
 * Plays a short blinking animation at a fixed world point. tick advances a timer and shows a new
 * frame every two ticks. On the ninth tick the timer passes 8, so tick resets it and marks the
 * object done. paint draws the current 24-pixel frame only while the anchor point is on screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BlinkSprite extends WorldObject {
    private int frame = 0;
    private int timer;

    public BlinkSprite(short x, short y){
        super.type = 126;
        this.x = x;
        this.y = y;
        this.timer = 0;
    }

    @Override
    public final void paint(Graphics g) {
        boolean visible = false;
        // Only the anchor point is tested, with 30 extra pixels allowed below the screen.
        if (x >= Camera.x
                && x <= Camera.x + GameMain.screenWidth
                && y >= Camera.y
                && y <= Camera.y + GameMain.screenHeight + 30) {
            visible = true;
        }

        if (!visible) {
            return;
        }
        // Frames are stacked vertically. The top-left offset puts the frame's bottom centre at x,
        // y.
        g.drawRegion(GameData.blinkImage, 0, this.frame * 24, 24, 24, 0, this.x - 12, this.y - 24, 0);
    }

    @Override
    public final void setPosition(short x, short y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void tick() {
        this.timer++;
        if (this.timer > 8) {
            this.timer = 0;
            super.done = true;
        }
        // Timer values 0 to 8 map to frames 0 to 4.
        this.frame = this.timer >> 1;
    }
}
