/*
 * Straight-line projectile aimed at a target actor. apply precomputes the path points and picks
 * the sprite frame and transform from the travel angle. update moves one point per tick; on
 * arrival it shows damage and status text, puts the target in state 2, may knock back or stun a
 * side 1 target and spawns the impact effects for the kind. apply must run before update or paint,
 * because both read the path arrays it fills.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Missile extends SkillEffect {
    private int pathFrame;
    private int pathTransform;
    private int kind;
    private byte textId;
    /**
     * When not -1, this effect id is spawned at the target on impact; id 30 is drawn unflipped and
     * any other id flipped.
     */
    public byte lootId = -1;
    private int[] xs;
    private int[] ys;
    private int step;
    private Actor target;
    private int impactDamage;

    /**
     * Angle bucket bounds. Bucket i covers ANGLE_BOUNDS[i] to ANGLE_BOUNDS[i + 1]; a shared bound
     * matches the lower bucket first. For example, 40 lies in 37 to 52 and gives 3.
     */
    private static int[] ANGLE_BOUNDS = new int[] {0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
    /**
     * Cell widths (row 0) and heights (row 1) per image index, used to cut sprite strips.
     */
    public static final byte[][] FRAME_SIZES =
    new byte[][] {
        {16, 24, 36, 24, 24, 36, 17, 28, 28, 73, 32, 14, 21, 56, 56, 42, 46, 24, 29, 32},
        {16, 24, 36, 24, 24, 36, 17, 28, 28, 73, 32, 13, 16, 54, 54, 41, 50, 24, 28, 32}
    };

    /**
     * Sprite transform for each angle bucket 0 to 15 returned by indexForAngle.
     */
    public static final int[] PATH_TRANSFORMS =
        new int[] {
        0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1
    };

    /**
     * Frame row per angle bucket, cycling 0, 1, 2, 1; used together with the transform of the same
     * bucket.
     */
    public static final byte[] PATH_FRAMES =
        new byte[] {
        0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0
    };

    public Missile(int kind) {
        this.kind = kind;
    }

    public final void setLevel(int level) {
    }

    public final void paint(Graphics graphics) {

        Image image = GameData.getImage(kind);
        if (image != null) {
            // Kind 18 draws its spin frame with no transform; every other kind draws the
            // angle-based frame and transform.
            if (kind == 18) {
                graphics.drawRegion(image, 0, spinFrame * Missile.FRAME_SIZES[1][kind], Missile.FRAME_SIZES[0][kind], Missile.FRAME_SIZES[1][kind], 0, xs[step], ys[step], Graphics.HCENTER | Graphics.VCENTER);

            }
            else {
                graphics.drawRegion(image, 0, pathFrame * Missile.FRAME_SIZES[1][kind], Missile.FRAME_SIZES[0][kind], Missile.FRAME_SIZES[1][kind], pathTransform, xs[step], ys[step], Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public final void apply(int kind, int startX, int startY, int damage, byte textId, Actor attacker, Actor target) {
        this.textId = textId;
        this.target = target;
        impactDamage = damage;
        // The aim point includes the target's height offset. Kind 7 aims 10 pixels to the right,
        // and kind 8 10 pixels left and 10 up.
        int deltaX = target.x - startX;
        int deltaY = (target.y + target.heightOffset) - startY;
        if (kind == 7) {
            deltaX = (target.x + 10) - startX;
            deltaY = (target.y + target.heightOffset) - startY;
        }
        else if (kind == 8) {
            deltaX = (target.x - 10) - startX;
            deltaY = (target.y - 10 + target.heightOffset) - startY;
        }
        int count;
        // One point per 20 pixels of Manhattan distance, with at least two: deltaX 60 and deltaY
        // 20 give 4 points.
        if ((count = (GameMain.abs(deltaX) + GameMain.abs(deltaY)) / 20) < 2) {
            count = 2;
        }
        xs = new int[count];
        ys = new int[count];
        for (int i = 1; i < count; ++i) {
            // Point i lies i/count of the way along: with count 4 and deltaX 60, points 1 to 3 sit
            // 15, 30 and 45 pixels from startX.
            xs[i] = startX + i * deltaX / count;
            ys[i] = startY + i * deltaY / count;
        }
        // The vertical delta is negated before MathUtil.atan2, and the angle is reduced to a
        // bucket that fixes the frame and transform for the whole flight.
        pathIndex = Missile.indexForAngle(MathUtil.atan2(deltaX, -deltaY));
        pathFrame = PATH_FRAMES[pathIndex];
        pathTransform = PATH_TRANSFORMS[pathIndex];
    }

    /**
     * Scans ANGLE_BOUNDS in order: 200 lies in 195 to 217 and gives 9. The last bucket, 345 to
     * 370, wraps to 0, and angles outside 0 to 370 also give 0.
     */
    public static int indexForAngle(int angle) {
        for (int i = 0;i < ANGLE_BOUNDS.length - 1; ++i) {
            if (angle >= ANGLE_BOUNDS[i] && angle <= ANGLE_BOUNDS[i + 1]) {
                if (i >= 16) {
                    return 0;
                }
                return i;
            }
        }
        return 0;
    }

    private byte spinFrame;
    private int pathIndex;

    public final void update() {
        if (kind == 18) {
            // The spin frame cycles 0 to 3 for kind 18 only.
            spinFrame = (byte) ((spinFrame + 1) % 4);
        }
        // step is clamped at xs.length, the arrival value, so every later update repeats the
        // impact work.
        if (++step >= xs.length) {
            step = xs.length;
        }
        if (step == xs.length) {
            // 2000000 marks a hit without a damage number
            if (impactDamage != 0 && impactDamage != 2000000) {
                GameMain.world.showFloatingText(new StringBuffer("-").append(impactDamage).toString(), 0, target.x, target.y + target.heightOffset - 15, 1, -2);
            }
            // The status text needs an id of at least 1 that is below the text table size.
            if (textId != 0 && textId < TextTable.texts.length) {
                GameMain.world.showFloatingText(TextTable.texts[textId], 0, target.x, target.y + target.heightOffset - 15, 2, -2);
            }
            target.state = 2;
            // Only side 1 targets react here: textId 0 knocks them back, and 2 stuns them.
            if (target.type == 1) {
                if (textId == 0) {
                    ((MonsterActor)target).applyKnockback();
                    EffectManager.spawnEffect(target.x, target.y + target.heightOffset - 10, 11);
                }
                else if (textId == 2) {
                    ((MonsterActor)target).applyStun();
                    EffectManager.spawnEffect(target.x, target.y + target.heightOffset - 10, 12);
                }
            }
            // A textId of 1 skips both the impact effects for the kind and the loot bounce.
            if (textId != 1) {
                if (this.kind == 1) {
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 9);
                }
                if (this.kind == 2) {
                    EffectManager.spawnEffect(this.target.x - 10, this.target.y + this.target.heightOffset, 16);
                    EffectManager.spawnEffect(this.target.x + 10, this.target.y + this.target.heightOffset, 16);
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 16);
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 16);
                }
                if (this.kind == 5) {
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 30);
                }
                if (this.kind == 7) {
                    // The trail is added both to the effects list and to the overlay list.
                    TrailEffect trail = new TrailEffect(this.target.x, this.target.y + this.target.heightOffset, this.pathTransform);
                    EffectManager.effects.addElement(trail);
                    EffectManager.overlayEffects.addElement(trail);
                }
                if (this.kind == 8) {
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 11);
                }
                if (this.kind == 13) {
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 50);
                }
                if (this.kind == 18) {
                    EffectManager.spawnEffect(this.target.x, this.target.y + this.target.heightOffset - 10, 50);
                }
                if (this.lootId != -1) {
                    // The loot effect appears above the target's position, half its size up.
                    EffectObject bounce = new EffectObject(this.target.x, this.target.y - this.target.size / 2, this.lootId);
                    bounce.flip = this.lootId == 30 ? (byte)0 : (byte)1;
                    EffectManager.effects.addElement(bounce);
                }
            }
            active = true;
        }
    }
}
