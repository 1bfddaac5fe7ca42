/*
 * Works as a per-tick timer: update() does nothing while id has no entry in the shared templates
 * list, which OneShotSprite also searches. Each time the counter reaches interval it builds a
 * OneShotSprite carrying id, targetId and mode, places it by shape, steps the offset index and
 * spawn count, and adds it to the world's sprites for modes 0 and 1. After lifetime spawns the
 * spawner removes itself from Camera.effectSpawners; lifetime -1 keeps it going.
 */
package unnamed;

import java.util.Vector;

/**
 * Spawns OneShotSprite instances of template id every interval updates, at a point or following
 * an actor.
 */
public final class EffectSpawner {

    public short x;
    public short y;
    public short id;
    public short targetId;
    public byte mode;
    public byte shape;
    public short radius;
    public short interval;
    public short lifetime;
    public short counter;
    /**
     * Table offsets read only by shape 2, indexed by index; offsetsY must be at least as long as
     * offsetsX, whose length drives the wrap.
     */
    public short offsetsX[];
    public short offsetsY[];
    /**
     * Spawn count compared against lifetime.
     */
    private short spawned;
    private short index;
    /**
     * Shared list of SpriteTemplate objects, searched by id through findTemplate.
     */
    public static Vector templates = new Vector();

    public EffectSpawner() {
        counter = 0;
    }

    public final void update() {
        // Without a template the update returns before counter++, so the timer does not advance
        // either.
        if (findTemplate(id) == null) {
            return;
        }
        // Mode 0 follows an actor: the spawner's own position is copied from the actor with
        // targetId on every update.
        if (mode == 0) {
            WorldObject anchor = GameMain.world.findActor(targetId);
            x = anchor.x;
            y = anchor.y;
        }
        // Because counter is reset to 0 and then incremented below, spawns repeat every interval
        // updates; with interval 3 they land on the 4th, 7th and 10th update.
        if (counter == interval) {
            counter = 0;
            OneShotSprite sprite;
            (sprite = new OneShotSprite()).effectId = id;
            sprite.targetId = targetId;
            sprite.mode = mode;
            switch (shape) {
                case 0:
                    sprite.x = x;
                    sprite.y = y;
                    break;

                case 1:
                    // random point within the radius
                    int pointDistance = GameData.random(radius);
                    int pointAngle = GameData.random(360);
                    // Trig values carry a factor of 1024, so >> 10 removes it; distance 40 with
                    // cos 1024 gives 40. The y part is negated for screen coordinates.
                    int pointX = pointDistance * MathUtil.cos(MathUtil.toIndex(pointAngle)) >> 10;
                    int pointY = -(pointDistance * MathUtil.sin(MathUtil.toIndex(pointAngle))) >> 10;
                    sprite.x = x;
                    sprite.y = y;
                    // The random point is kept as an offset rather than added to x and y, so in
                    // mode 0 the sprite's paint re-applies it to the moving actor.
                    sprite.offsetX = (short) pointX;
                    sprite.offsetY = (short) pointY;
                    break;

                case 2:
                    sprite.x = x;
                    sprite.y = y;
                    // Mode 0 keeps the table offset separate so it follows the actor; other modes
                    // add it into the fixed position.
                    if (mode == 0) {
                        sprite.offsetX = offsetsX[index];
                        sprite.offsetY = offsetsY[index];
                    } else {
                        sprite.x += offsetsX[index];
                        sprite.y += offsetsY[index];
                    }
                    break;
            }
            spawned++;
            index++;
            // Index wraps to 0 at the end of offsetsX; with no array it keeps counting, and only
            // shape 2 reads it.
            if (offsetsX != null && index >= offsetsX.length) {
                index = 0;
            }
            // Removal comes before the add below, so the final spawn still reaches the world.
            if (lifetime != -1 && spawned >= lifetime) {
                Camera.effectSpawners.removeElement(this);
            }
            switch (mode) {
                case 0:
                case 1:
                    GameMain.world.sprites.addElement(sprite);
                    break;
            }
        }
        counter++;
    }

    /**
     * Linear search returning the first template with a matching id, or null when none matches.
     */
    public static SpriteTemplate findTemplate(short templateId) {
        for (int i = 0; i < templates.size(); i++) {
            SpriteTemplate template;
            if ((template = (SpriteTemplate) templates.elementAt(i)).id == templateId) {
                return template;
            }
        }

        return null;
    }
}
