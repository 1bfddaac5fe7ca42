/*
 * A world sprite that plays once through the frame sequence of the SpriteTemplate matching
 * effectId, then removes itself from the world's sprite list. tick() advances the frame and
 * removes the sprite at the sequence end or when the template is missing. paint() draws each cell
 * of the current frame, first snapping to the actor with targetId plus the stored offset when mode
 * is 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OneShotSprite extends WorldObject {

    public short effectId;
    public short offsetX;
    public short offsetY;
    public short targetId;
    public byte mode;
    private byte frame;

    /**
     * Left empty, so position updates from outside leave x and y unchanged; in mode 0 paint sets
     * them instead.
     */
    public final void setPosition(short newX, short newY) {
    }

    public final void tick() {
        SpriteTemplate template;
        if ((template = EffectSpawner.findTemplate(effectId)) != null) {
            frame++;
            // With a 4-frame sequence, ticks raise frame to 1, 2 and 3, and removal comes on the
            // tick that reaches 4, so paint stays within the sequence.
            if (frame < template.sequence.length) {
                return;
            }
        }
        GameMain.world.sprites.removeElement(this);
    }

    public final void paint(Graphics g) {
        SpriteTemplate template;
        if ((template = EffectSpawner.findTemplate(effectId)) != null) {
            WorldObject anchor;
            // If the actor is no longer found, the last position is kept.
            if (mode == 0 && (anchor = GameMain.world.findActor(targetId)) != null) {
                x = (short) (anchor.x + offsetX);
                y = (short) (anchor.y + offsetY);
            }
            SpriteFrame spriteFrame = template.frames[template.sequence[frame]];
            for (int i = 0; i < spriteFrame.offsetsX.length; i++) {
                byte cellId = spriteFrame.cellIds[i];
                GridPosition cell = null;
                // Cells are matched by their offsetX field against the frame's cell id, not by
                // array position.
                for (int j = 0; j < template.cells.length; j++) {
                    if (template.cells[j].offsetX == cellId) {
                        cell = template.cells[j];
                        break;
                    }
                }

                // In drawRegion order, cell.offsetY, extent, col and row form the source
                // rectangle, with no transform, drawn at the sprite position plus this cell's
                // frame offset.
                g.drawRegion(template.image, cell.offsetY, cell.extent, cell.col, cell.row, 0, x + spriteFrame.offsetsX[i], y + spriteFrame.offsetsY[i], 0);
            }

        }
    }

    public OneShotSprite() {
        offsetY = 0;
        offsetX = 0;
        lifetime = 100;
        frame = 0;
    }
}
