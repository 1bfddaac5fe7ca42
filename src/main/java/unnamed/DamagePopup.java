/*
 * Falling damage marker. After a random delay of 5 to 20 updates it drops toward its point from
 * 120 pixels above, speeding up as it falls. On landing it moves from EffectManager.overlayEffects
 * to EffectManager.effects; then, on an odd frame, it spawns effect 62, removes itself and shows
 * "- damage" as floating text. The constructor also adds effect 34 at the same spot, set to loop 3
 * times.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DamagePopup extends EffectObject {

    private int damage;

    private int dropHeight = 120;

    /**
     * Cycled one step per update, so paint shows rows 0 to 3 of image 61 in turn.
     */
    private byte[] frames = new byte[] {0, 1, 2, 3};
    private byte frameIndex;
    private byte frame = 0;
    private byte dropSpeed = 5;
    private byte delay = 10;

    public DamagePopup(int x, int y, int damage) {
        this.x = x;
        super.y = y;
        
        delay = (byte) GameMain.randomRange(5, 20);
        
        EffectObject decoy = new EffectObject(x, y, 34);
        decoy.loopCount = 3;
        EffectManager.addEffect(decoy);
        
        this.damage = damage;
    }

    public final void update() {
        frameIndex++;
        if (frameIndex > frames.length - 1) {
            frameIndex = 0;
        }
        
        frame = frames[frameIndex];
        
        if (delay > 0) {
            delay--;
        }
        
        if (delay <= 0 && dropHeight > 0) {
            // dropHeight is the height above the landing point and paint draws at y - dropHeight, so
            // the fall speeds up: 120, 115, 102, 81, 52, 15, then clamps to 0.
            dropHeight -= dropSpeed;
            dropSpeed += 8;
            
            if (dropHeight < 0) {
                dropHeight = 0;
                
                EffectManager.overlayEffects.removeElement(this);
                
                EffectManager.effects.addElement(this);
            }
        }
        
        // This check also runs in the update where it lands, so when that frame is odd the popup
        // lands and finishes in one update.
        if (dropHeight == 0 && GameMain.frameCount % 2 == 1) {
            EffectManager.spawnTopEffect(x, super.y, 62);
            EffectManager.effects.removeElement(this);
            
            GameMain.world.showFloatingText("- " + damage, 0, x, super.y - 25, 1, -2);
        }
    }

    public final void paint(Graphics g) {
        Image im;
        if ((im = GameData.getImage(61)) != null) {
            g.drawRegion(im, 0, frame * EffectObject.frameHeights[61],
                EffectObject.frameWidths[61], EffectObject.frameHeights[61], 0, x, super.y - dropHeight, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
