/*
 * A world object that loops through the frames of a vertical sprite strip. tick advances
 * frameIndex on every third global frame, wrapping at frameCount. paint cuts the current frame,
 * frameHeight rows tall, from image. No shadow is drawn, and setPosition moves it directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoopingSprite extends WorldObject {

    public Image image;
    public byte spriteType;
    public byte layer;
    /**
     * Must be positive before tick runs, because it is the modulus.
     */
    public byte frameCount;
    private byte frameIndex;

    public LoopingSprite(){
        super.type = 100;
    }

    @Override
    public final void paint(Graphics g) {
        // The frame is centered on x+8 with its bottom at y+8.
        if(image != null){
            // Frame n starts n times frameHeight rows down and spans the full image width.
            g.drawRegion(image, 0, frameIndex * super.frameHeight, image.getWidth(), super.frameHeight, 0, super.x + 8, super.y + 8, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    @Override
    public final void setPosition(short newX, short newY) {
        super.x = newX;
        super.y = newY;
    }

    @Override
    public final void paintShadow(Graphics g) {
    }

    @Override
    public final void tick() {
        // advance frame every 3 ticks
        if(GameMain.frameCount % 3 == 0){
            // cycle through frames
            frameIndex = (byte)((frameIndex + 1) % frameCount);
        }
    }

}
