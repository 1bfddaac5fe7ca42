package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Plays a SpriteTemplate sequence once, then removes itself from the world sprites.
 */
public final class OneShotSprite extends WorldObject {

    public short effectId;
    public short offsetX;
    public short offsetY;
    public short targetId;
    public byte mode;
    private byte frame;

    public final void setPosition(short i, short j) {
    }

    public final void tick() {
        SpriteTemplate template;
        if ((template = EffectSpawner.findTemplate(effectId)) != null) {
            // Advances one frame per tick and is removed once frame reaches sequence.length, or at
            // once if the template is missing.
            frame++;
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
            // Mode 0 follows its anchor actor on each draw; if the actor is not found, the last
            // position is kept.
            if (mode == 0 && (anchor = GameMain.world.findActor(targetId)) != null) {
                x = (short) (anchor.x + offsetX);
                y = (short) (anchor.y + offsetY);
            }
            short drawX = x;
            short drawY = y;
            byte frameIndex = frame;
            Graphics graphics = g;
            SpriteTemplate current = template;
            SpriteFrame spriteFrame = current.frames[current.sequence[frameIndex]];
            for (int i = 0; i < spriteFrame.offsetsX.length; i++) {
                byte cellId = spriteFrame.cellIds[i];
                SpriteTemplate lookup = current;
                GridPosition found = null;
                // Cells are matched by offsetX against the frame's cell id, so every cell id in a
                // frame must exist in cells.
                for (int j = 0; j < lookup.cells.length; j++) {
                    if (lookup.cells[j].offsetX == cellId) {
                        found = lookup.cells[j];
                        break;
                    }
                }

                GridPosition cell = found;
                // Cell fields map to drawRegion's source x, y, width and height in that order,
                // with no transform and anchor 0.
                graphics.drawRegion(template.image, cell.offsetY, cell.extent, cell.col, cell.row, 0, drawX + spriteFrame.offsetsX[i], drawY + spriteFrame.offsetsY[i], 0);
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
