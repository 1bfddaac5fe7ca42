/*
 * A homing effect that moves from a launch point toward an actor, drawing a sprite and three
 * jittering animated frames. Each update re-aims at the actor and adds 6 to the distance flown,
 * and paint places the effect that far along the current angle. On arrival it spawns effect 12,
 * leaves overlayEffects, calls the actor's onFinished, shows up to two floating labels and adds a
 * particle group, plus a DropEffect for kind 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpinningEffect extends EffectObject {

    /**
     * Indexed by kind; paint reads only column 0, the sprite id for the three jittering frames.
     */
    private static byte spriteIds[][] = {
        {
            15, 28
        }, {
            4, 4
        }, {
            15, 28
        }
    };
    /**
     * Read at row kind << 1, so kinds 0, 1 and 2 use rows 0, 2 and 4; column 1 also scales the
     * source offset of each frame.
     */
    private static byte frameSizes[][] = {
        {
            17, 36
        }, {
            32, 31
        }, {
            14, 14
        }, {
            17, 36
        }, {
            17, 36
        }
    };
    /**
     * Animation steps per kind; each counter in frames wraps to 0 on reaching this count.
     */
    private static byte frameCounts[] = {
        3, 5, 3
    };
    private Actor target;
    private int startX;
    private int startY;
    private int angle;
    /**
     * Three separate animation counters, each started at GameData.random(6).
     */
    private int frames[];
    /**
     * Set true in the constructor; it gates the particle spawn on arrival.
     */
    private boolean spawnPending;
    private int kind;
    private boolean hasArrived;
    /**
     * Distance travelled from the launch point, compared with targetDistance.
     */
    private int flown;
    private int targetDistance;
    private int ticks;
    /**
     * Up to two texts shown as floating text on arrival; null entries are skipped.
     */
    public String labels[];
    /**
     * Copied onto the DropEffect created for kind 2.
     */
    public boolean flipped;

    public SpinningEffect(int launchX, int launchY, Actor actor, int spinKind) {
        hasArrived = false;
        angle = 0;
        flipped = false;
        spawnPending = true;
        kind = spinKind;
        // The target point sits 10 pixels above the actor, and update() keeps tracking it until
        // arrival.
        x = actor.x;
        y = actor.y - 10;
        startX = launchX;
        // The start point is lifted 40 pixels. The first aim uses the target's x minus 10, but
        // update() re-aims at x without that offset.
        startY = launchY - 40;
        target = actor;
        angle = MathUtil.atan2(actor.x - 10 - startX, -(actor.y - startY));
        targetDistance = MathUtil.distance(startX, startY, actor.x - 10, actor.y);
        frames = new int[3];
        for (int l = 0; l < 3; l++) {
            frames[l] = GameData.random(6);
        }
        labels = new String[2];
    }

    public final void update() {
        // Aim and distance use the target point from the previous update, because x and y are
        // refreshed only further down.
        angle = MathUtil.atan2(x - startX, -(y - startY));
        targetDistance = MathUtil.distance(startX, startY, x, y);
        // Distance grows by 6 per update; with targetDistance 60, arrival happens on the 11th update (66 >
        // 60).
        flown += 6;
        ticks++;
        if (!hasArrived) {
            // After arrival x and y stop changing.
            x = target.x;
            y = target.y - 10;
        }
        // Setting hasArrived makes the burst, the removal and the callbacks run only once.
        if (flown > targetDistance && !hasArrived) {
            EffectManager.spawnEffect(target.x, target.y - 10, 12);
            EffectManager.overlayEffects.removeElement(this);
            target.onFinished();
            hasArrived = true;
            if (labels[0] != null) {
                GameMain.world.showFloatingText(labels[0], 0, x, y - 15, 1, -2);
            }
            if (labels[1] != null) {
                GameMain.world.showFloatingText(labels[1], 0, x, y - 15, 2, -2);
            }
            if (spawnPending) {
                ParticleGroup particles;
                // Particle arguments match the tables: kind 1 uses 4, 5, 14, 14 from its entries,
                // and other kinds use 28, 3, 32, 31.
                if (kind != 1) {
                    particles = new ParticleGroup(x, y, 28, 3, 32, 31, true, false);
                    if (kind == 2) {
                        DropEffect drop;
                        (drop = new DropEffect(target.x + ActionNode.offsetX[target.facing], target.y + ActionNode.offsetY[target.facing], target, target, (byte) 5)).flipped = flipped;
                        EffectManager.overlayEffects.addElement(drop);
                    }
                } else {
                    particles = new ParticleGroup(x, y, 4, 5, 14, 14, false, false);
                }
                EffectManager.effects.addElement(particles);
            }
        }
    }

    public final void paint(Graphics g) {
        // Trig values are scaled by 1024, so >> 10 rescales; flown 60 with cos 512 gives 30. Y
        // is negated because screen y grows downward.
        int flownX = flown * MathUtil.cos(MathUtil.toIndex(angle)) >> 10;
        int flownY = -(flown * MathUtil.sin(MathUtil.toIndex(angle))) >> 10;
        g.drawImage(GameData.spriteSheet, startX + flownX, startY + flownY, Graphics.HCENTER | Graphics.VCENTER);
        for (int k = 0; k < 3; k++) {
            // The source offset is frames[k] / 2 times the row's column 1; frame 3 for kind 0
            // gives 1 * 36 = 36.
            GameData.drawFrame(g, spriteIds[kind][0], frames[k] / 2 * frameSizes[kind << 1][1], frameSizes[kind << 1][0], frameSizes[kind << 1][1], startX + flownX + GameData.random(10) - 5, startY + flownY + GameData.random(10) - 10, Graphics.HCENTER | Graphics.VCENTER);
            // Animation advances on paint rather than update, so its speed follows the paint rate.
            frames[k]++;
            if (frames[k] >= frameCounts[kind]) {
                frames[k] = 0;
            }
        }

    }
}
