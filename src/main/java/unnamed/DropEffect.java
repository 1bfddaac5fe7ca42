package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Effect image `kind` that drops from 40 px above a point next to the target, follows the
 * target while it falls, then plays its frames once where it landed. flipped mirrors it.
 */
public class DropEffect extends EffectObject {
    public boolean flipped;
    private Actor target;
    private int offsetX;
    private int offsetY;
    private int height = 40;
    private int fallSpeed = 2;

    public DropEffect(int x, int y, Actor source, Actor target, byte kind) {
        super(x, y, kind);
        this.target = target;
        // Kept relative to the target, so the drop stays beside it while it moves.
        offsetX = x - target.x;
        offsetY = y - target.y;
    }

    public void update() {
        if (height > 0) {
            x = target.x + offsetX;
            y = target.y + offsetY;
            height -= fallSpeed;
            // Falls 2, 4, 6, 8, 10, then 12 px, landing on the sixth update (40, 38, 34, 28, 20,
            // 10, -2).
            fallSpeed += 2;
            if (height <= 0) {
                height = 0;
                EffectManager.spawnEffect(x, y, 11);
            }
            return;
        }
        super.update();
    }

    public void paint(Graphics g) {
        flip = flipped ? (byte) 2 : (byte) 0;
        if (height > 0) {
            Image image = GameData.getImage(spriteId);
            // Only the first frame is drawn while falling, raised by the remaining height.
            if (image != null && spriteId < frameWidths.length && frameHeights[spriteId] <= image.getHeight()) {
                g.drawRegion(image, 0, 0, Math.min(frameWidths[spriteId], image.getWidth()), frameHeights[spriteId], flip, x, y - height, Graphics.HCENTER | Graphics.VCENTER);
            }
            return;
        }
        super.paint(g);
    }
}
