/*
 * Projectile driven by a Motion. update copies Motion's position each tick and spawns the flight
 * effects for the kind. When Motion reports ready, it plays impact effects at the target, shows
 * the status text and the damage or MISS, puts the target in state 2 and may knock it back or stun
 * it. paint picks the sprite through imageIds and takes the frame row from the motion state, the
 * spin cursor or frameTable. apply must run before update, because it sets the kind and gives
 * Motion its start and target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy extends SkillEffect {
    private int x;
    private int y;
    /**
     * Shared image drawn whole for kinds 20 and above.
     */
    public static Image image;
    private int kind;
    private int hitDamage;
    /**
     * apply sets this equal to hitDamage; the damage text for kinds 20 and above reads this copy.
     */
    private int damageValue;
    private byte effectId;
    private Motion motion = new Motion();
    /**
     * Image index per kind below 20, where -1 draws nothing; for example kind 3 uses image 4 and
     * kind 4 uses image 3.
     */
    private static int[] imageIds = new int[] { -1, -1, -1, 3 + 1, 2 + 1, 3 + 1, 5 + 1, -1, 6 + 1, 15 + 1, 18 + 1 };

    private int frameIndex;
    /**
     * Frame rows for kind 10, one row per motion state; within a row each frame number appears
     * twice.
     */
    private byte[][] frameTable =
    new byte[][] {
        { 0, 0, 1, 1 },
        { 2, 2, 3, 3 },
        { 4, 4, 5, 5 }
    };

    /**
     * Spin frame for kind 9, advanced in update and used as the sprite row.
     */
    private byte cursor = 0;
    private byte currentFrame;

    public final void setLevel(int level) {
        motion.setLevel(level);
    }

    /**
     * Hands the kind, start point, attacker data and target to Motion. damage is kept in two
     * fields, and effect later chooses the status text and whether the target is knocked back or
     * stunned.
     */
    public final void apply(int kind, int startX, int startY, int damage, byte effect, Actor attacker, Actor target) {
        motion.apply(kind, startX, startY, attacker.data, target);
        this.kind = kind;
        effectId = effect;
        hitDamage = damage;
        damageValue = damage;
    }

    public final void update() {
        motion.update();
        x = motion.x;
        y = motion.y;
        // Each update while motion.ready is true repeats all of this impact work; active is set at
        // the end.
        if (motion.ready) {
            // The target must be an WorldObject here; the impact position is read from it.
            short targetX = this.motion.target.x;
            short targetY = this.motion.target.y;
            // Impact effects by kind, all placed relative to the target. Kind 0 only marks the
            // target position in the world, and kinds 5 and 7 share effect 30. Kinds 6 and 10
            // spawn nothing here.
            switch (kind) {
                case 0: {
                    GameMain.world.markPosition(targetX, targetY);
                    break;
                }
                case 1: {
                    EffectManager.spawnEffect(targetX, targetY - 10, 3);
                    EffectManager.spawnTopEffect(targetX, targetY - 25, 11);
                    EffectManager.spawnEffect(targetX, targetY - 15, 11);
                    EffectManager.spawnEffect(targetX - 10, targetY - 20, 11);
                    EffectManager.spawnEffect(targetX + 10, targetY - 20, 11);
                    break;
                }
                case 2: {
                    EffectManager.spawnEffect(targetX, targetY - 10, 5);
                    break;
                }
                case 3: {
                    EffectManager.spawnEffect(targetX, targetY - 10, 7);
                    break;
                }
                case 4: {
                    EffectManager.spawnTopEffect(targetX, targetY - 25, 15);
                    EffectManager.spawnEffect(targetX, targetY - 15, 15);
                    EffectManager.spawnEffect(targetX - 10, targetY - 20, 15);
                    EffectManager.spawnEffect(targetX + 10, targetY - 20, 15);
                    break;
                }
                case 5: {
                    EffectManager.spawnEffect(targetX, targetY - 10, 30);
                    break;
                }
                case 7: {
                    EffectManager.spawnEffect(targetX, targetY - 10, 30);
                    break;
                }
                case 9: {
                    EffectManager.spawnEffect(targetX, targetY - 15, 50);
                    break;
                }
                case 8: {
                    EffectManager.spawnEffect(targetX, targetY - 10, 3);
                    EffectManager.spawnTopEffect(targetX, targetY - 25, 11);
                    EffectManager.spawnEffect(targetX, targetY - 15, 9);
                    EffectManager.spawnEffect(targetX - 10, targetY - 20, 11);
                    EffectManager.spawnEffect(targetX + 10, targetY - 20, 9);
                    break;
                }
            }
            // effectId 0 shows no text, and ids at or beyond the table size are skipped.
            if (effectId != 0 && effectId < TextTable.texts.length) {
                GameMain.world.showFloatingText(TextTable.texts[effectId], 0, targetX, targetY - 25, 1, -2);
            }
            // 2000000 marks a hit without a damage number
            if (hitDamage != 2000000) {
                // Zero damage shows MISS instead of a number. Kinds 20 and above print
                // damageValue, which apply made equal to hitDamage.
                if (hitDamage != 0) {
                    if (kind < 20) {
                        GameMain.world.showFloatingText(new StringBuffer("-").append(hitDamage).toString(), 0, targetX, targetY - 15, 1, -2);
                    }
                    else {
                        GameMain.world.showFloatingText(new StringBuffer("-").append(damageValue).toString(), 0, targetX, targetY - 15, 1, -2);
                    }
                }
                else {
                    GameMain.world.showFloatingText("MISS", 0, targetX, targetY - 15, 1, -2);
                }
            }
            // State 2 is set on every impact, whatever the target's side.
            this.motion.target.state = 2;
            // A side 1 target must be a MonsterActor and a side 0 target a GameCharacter. Targets on
            // any other side only get state 2.
            if (this.motion.target.type == 1) {
                // For effectId 0 the target is knocked back and effect 11 appears; for effectId 2
                // it is stunned and effect 12 appears. Other ids only get state 2.
                if (effectId == 0) {
                    ((MonsterActor)this.motion.target).applyKnockback();
                    EffectManager.effects.addElement(new EffectObject(targetX, targetY - 10, 11));
                }
                else if (effectId == 2) {
                    ((MonsterActor)this.motion.target).applyStun();
                    EffectManager.effects.addElement(new EffectObject(targetX, targetY - 10, 12));
                }
            }
            else if (this.motion.target.type == 0) {
                if (effectId == 0) {
                    ((GameCharacter)this.motion.target).applyKnockback();
                    EffectManager.effects.addElement(new EffectObject(targetX, targetY - 10, 11));
                }
                else if (effectId == 2) {
                    ((GameCharacter)this.motion.target).applyStun();
                    EffectManager.effects.addElement(new EffectObject(targetX, targetY - 10, 12));
                }
            }
            active = true;
        }
        // Flight effects at the current position, run every tick including impact ticks. Kind 9
        // adds two bounce effects per tick and steps the cursor; kind 10 steps its frame animation
        // instead of spawning anything.
        switch (kind) {
            case 0: {
                EffectManager.spawnEffect(x, y, 1);
                break;
            }
            case 1: {
                EffectManager.spawnEffect(x, y, 2);
                break;
            }
            case 2: {
                EffectManager.spawnEffect(x, y, 4);
                break;
            }
            case 3: {
                EffectManager.spawnEffect(x, y, 6);
                EffectManager.spawnEffect(x, y, 7);
                break;
            }
            case 4: {
                EffectManager.spawnEffect(x, y, 8);
                break;
            }
            case 5: {
                EffectManager.spawnEffect(x, y, 29);
                break;
            }
            case 7: {
                EffectManager.spawnEffect(x, y, 29);
                break;
            }
            case 9: {
                EffectManager.spawnTopEffect(x, y + 25, 59);
                EffectManager.addEffect(new BounceEffect(x, y + 25));
                EffectManager.addEffect(new BounceEffect(x, y + 25));
                // The cursor runs 1, 2, 3, then resets to 0 on the fourth tick, giving four sprite
                // rows.
                ++this.cursor;
                if (this.cursor > 3) {
                    this.cursor = 0;
                    break;
                }
                break;
            }

            case 10: {
                ++this.frameIndex;
                // frameIndex wraps at the row length, so with four entries it runs 1, 2, 3, 0. In
                // state 0 this draws frames 0, 1, 1, 0.
                if (this.frameIndex > this.frameTable[this.motion.state].length - 1) {
                    this.frameIndex = 0;
                }
                this.currentFrame = this.frameTable[this.motion.state][this.frameIndex];
                break;
            }
        }
    }

    /**
     * Kinds below 20 draw one cell of the strip imageIds[kind], centred on the position; kinds 20
     * and above draw the shared image whole.
     */
    public final void paint(Graphics graphics) {
        if (kind < 20) {
            if (imageIds[kind] != -1) {
                // The same index also selects the cell size in FRAME_SIZES: kind 3 gives index 4,
                // a 24 by 24 cell.
                int index = imageIds[kind];
                Image sprite = GameData.getImage(index);
                if (sprite != null) {
                    // Kind 10 uses its animated frame with the motion flip, and kind 9 uses the
                    // spin cursor with no transform. All other kinds use the motion state as the
                    // row, with the flip.
                    if (kind == 10 || kind == 9) {
                        if (kind == 10) {
                            graphics.drawRegion(sprite, 0, currentFrame * Missile.FRAME_SIZES[1][index], Missile.FRAME_SIZES[0][index], Missile.FRAME_SIZES[1][index], motion.flip, x, y, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        else if (kind == 9) {
                            graphics.drawRegion(sprite, 0, cursor * Missile.FRAME_SIZES[1][index], Missile.FRAME_SIZES[0][index], Missile.FRAME_SIZES[1][index], 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }
                    else {
                        graphics.drawRegion(sprite, 0, motion.state * Missile.FRAME_SIZES[1][index], Missile.FRAME_SIZES[0][index], Missile.FRAME_SIZES[1][index], motion.flip, x, y, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
        }
        else {
            graphics.drawImage(image, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
