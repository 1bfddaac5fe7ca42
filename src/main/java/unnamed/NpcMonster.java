/*
 * Animated companion sprite that follows a GameCharacter target; tick drives it once per frame and
 * paint draws it. tick runs a small state machine. In state 0 it idles in place and switches to
 * state 1 when isOutOfRange reports the target too far. In state 1 it steps toward a point beside
 * the target. In state 3 it blinks out and leaves the world's effects list once its lifetime in
 * minutes has passed. Frame cells come from two tables indexed by kind and moveFacing, and paint
 * uses the cell to cut one frame out of a vertical sprite strip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NpcMonster extends GameCharacter {

    /**
     * 0 is idle, 1 is following and 3 is fading; any other value runs only the shared steps at the
     * end of tick.
     */
    public short state;
    public short frameWidth;
    public short frameHeight;
    /**
     * Number of frames stacked in the sprite image. It must be non-zero before the first paint
     * with a loaded image, because paint divides the image height by it.
     */
    public short frameCount;
    public short offsetY;
    public short offsetX;
    public GameCharacter target = null;
    public byte speed = 5;
    /**
     * Lifetime in whole minutes, counted from startTime (a System.currentTimeMillis value).
     */
    public int lifeMinutes;
    /**
     * Countdown for state 3; paint draws only while it is even.
     */
    public int timer;
    public long startTime;
    public String npcRole;
    /**
     * Selects the rows in both animation tables and the offsets used in tick and isOutOfRange; it
     * must be 0 to 4 to index the tables.
     */
    public byte kind;
    private byte bobIndex = 0;
    private byte flip;
    private byte[] bobOffsets;
    /**
     * Direction of the last step, 0 to 3, used as the row index. State 1 can copy the target's
     * facing into it, so that facing must also be 0 to 3.
     */
    private short moveFacing;
    public short targetX;
    public short targetY;
    private byte[][][] animations;
    public byte frameCell;
    public byte frameIndex;
    public byte spriteNumber;
    /**
     * Idle table read in state 0, with the same shape as animations. It differs only in kind 1,
     * whose rows here are all 12 long instead of 10 and 8.
     */
    private byte[][][] animationData;
    /**
     * Extra step added to speed while following.
     */
    private byte slowdown;

    public NpcMonster() {
        // 1 marks "not yet measured"; paint replaces each value from the image the first time it
        // finds it still at 1.
        this.frameWidth = 1;
        this.frameHeight = 1;

        // Gives the bob pattern -1, 0, 1, 0, which is added to the draw y.
        this.bobOffsets = new byte[4];
        this.bobOffsets[0] = -1;
        this.bobOffsets[2] = 1;

        // Indexed [kind][moveFacing][tick] to give the frame cell; used while following.
        this.animations = new byte[5][][];
        // A row's length sets how many ticks one cycle lasts before frameIndex wraps, and rows of
        // one kind may differ in length.
        byte[][] facingRows = this.animations[0] = new byte[4][];
        byte[] cellRow = facingRows[0] = new byte[12];
        cellRow[3] = 1;
        cellRow[4] = 1;
        cellRow[5] = 1;
        cellRow[6] = 2;
        cellRow[7] = 2;
        cellRow[8] = 2;
        cellRow[9] = 1;
        cellRow[10] = 1;
        cellRow[11] = 1;
        facingRows[1] = new byte[]{3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4};
        facingRows[2] = new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7};
        facingRows[3] = new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7};

        facingRows = this.animations[1] = new byte[4][];
        cellRow = facingRows[0] = new byte[10];
        cellRow[2] = 1;
        cellRow[3] = 1;
        cellRow[4] = 2;
        cellRow[5] = 2;
        cellRow[6] = 1;
        cellRow[7] = 1;
        cellRow[8] = 3;
        cellRow[9] = 3;
        facingRows[1] = new byte[]{5, 5, 6, 6, 5, 5, 7, 7};
        facingRows[2] = new byte[]{9, 9, 10, 10, 9, 9, 11, 11};
        facingRows[3] = new byte[]{9, 9, 10, 10, 9, 9, 11, 11};

        facingRows = this.animations[2] = new byte[4][];
        // Kind 2 uses identical rows for all four facings, so its frames do not change with
        // direction.
        byte[] twoCellRow = facingRows[0] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;
        twoCellRow = facingRows[1] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;
        twoCellRow = facingRows[2] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;
        twoCellRow = facingRows[3] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;

        facingRows = this.animations[3] = new byte[4][];
        cellRow = facingRows[0] = new byte[4];
        cellRow[2] = 1;
        cellRow[3] = 1;
        facingRows[1] = new byte[]{2, 2, 3, 3};
        facingRows[2] = new byte[]{4, 4, 5, 5};
        facingRows[3] = new byte[]{4, 4, 5, 5};

        facingRows = this.animations[4] = new byte[4][];
        cellRow = facingRows[0] = new byte[4];
        cellRow[2] = 1;
        cellRow[3] = 1;
        facingRows[1] = new byte[]{2, 2, 3, 3};
        facingRows[2] = new byte[]{4, 4, 5, 5};
        facingRows[3] = new byte[]{4, 4, 5, 5};

        this.animationData = new byte[5][][];
        facingRows = this.animationData[0] = new byte[4][];
        cellRow = facingRows[0] = new byte[12];
        cellRow[3] = 1;
        cellRow[4] = 1;
        cellRow[5] = 1;
        cellRow[6] = 2;
        cellRow[7] = 2;
        cellRow[8] = 2;
        cellRow[9] = 1;
        cellRow[10] = 1;
        cellRow[11] = 1;
        facingRows[1] = new byte[]{3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4};
        facingRows[2] = new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7};
        facingRows[3] = new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7};

        facingRows = this.animationData[1] = new byte[4][];
        cellRow = facingRows[0] = new byte[12];
        cellRow[6] = 1;
        cellRow[7] = 1;
        cellRow[8] = 1;
        cellRow[9] = 1;
        cellRow[10] = 1;
        cellRow[11] = 1;
        facingRows[1] = new byte[]{4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5};
        facingRows[2] = new byte[]{8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9};
        facingRows[3] = new byte[]{8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9};

        facingRows = this.animationData[2] = new byte[4][];
        twoCellRow = facingRows[0] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;
        twoCellRow = facingRows[1] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;
        twoCellRow = facingRows[2] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;
        twoCellRow = facingRows[3] = new byte[8];
        twoCellRow[4] = 1;
        twoCellRow[5] = 1;
        twoCellRow[6] = 1;
        twoCellRow[7] = 1;

        facingRows = this.animationData[3] = new byte[4][];
        cellRow = facingRows[0] = new byte[4];
        cellRow[2] = 1;
        cellRow[3] = 1;
        facingRows[1] = new byte[]{2, 2, 3, 3};
        facingRows[2] = new byte[]{4, 4, 5, 5};
        facingRows[3] = new byte[]{4, 4, 5, 5};

        facingRows = this.animationData[4] = new byte[4][];
        cellRow = facingRows[0] = new byte[4];
        cellRow[2] = 1;
        cellRow[3] = 1;
        facingRows[1] = new byte[]{2, 2, 3, 3};
        facingRows[2] = new byte[]{4, 4, 5, 5};
        facingRows[3] = new byte[]{4, 4, 5, 5};
    }

    // For kind 4 the frame sequences are rebuilt from frameCount, three ticks per frame.
    public final void updateEffects() {
        // Other kinds keep the constructor's tables. frameCount must be set first; a count of 0
        // leaves empty rows, which tick would index at 0.
        if (this.kind == 4) {
            for (int row = 0; row < this.animationData[this.kind].length; row++) {
                for (int col = 0; col < this.animationData[this.kind][row].length; col++) {
                    // cell advances only after a slot that is a multiple of 3 is written. For
                    // example, frameCount 2 gives 6 slots reading 0,0,0,0,1,1.
                    this.animationData[this.kind][row] = new byte[this.frameCount * 3];
                    this.animationData[this.kind][row][0] = 0;
                    int cell = 0;
                    for (int slot = 1; slot < this.frameCount * 3; slot++) {
                        this.animationData[this.kind][row][slot] = (byte) cell;
                        if (slot % 3 == 0) {
                            cell++;
                        }
                    }
                }
            }
            // The follow table now shares the same rebuilt rows, so kind 4 animates the same in
            // idle and follow.
            this.animations[this.kind] = this.animationData[this.kind];
        }
    }

    /**
     * Sets only the point to walk toward; state 1 recomputes it from the target on every tick.
     */
    public final void setPosition(short x, short y) {
        this.targetX = x;
        this.targetY = y;
    }

    public final void tick() {
        // target must be non-null here, because state 1 and the removal check below read it
        // without a guard.
        switch (this.state) {
            case 0:
                this.frameIndex++;
                // The wrap is tested against the current row, so a frameIndex carried over from a
                // longer follow row resets to 0 instead of overrunning.
                if (this.frameIndex > (this.animationData[this.kind][this.moveFacing]).length - 1) {
                    this.frameIndex = 0;
                }
                this.frameCell = (this.animationData[this.kind][this.moveFacing][this.frameIndex]);
                // The switch to following takes effect on the next tick; this tick only animates.
                if (this.isOutOfRange()) {
                    this.state = 1;
                }
                // Drops any speed boost, so following restarts at plain speed.
                this.slowdown = 0;
                break;
            case 1:
                // Follow the target, keeping beside it according to its direction.
                this.targetY = this.target.y;
                // Kind 1 sits right (+16) or left (-10) of the target's half width, or directly
                // above or below it when the target faces 1 or 0. Example for other kinds: x
                // 100, width 20, direction 2, kind 3 gives 100+10+14 = 124.
                if (this.kind == 1) {
                    if (this.target.facing == 2) {
                        this.targetX = (short) (this.target.x + this.target.size / 2 + 16);
                    } else if (this.target.facing == 3) {
                        this.targetX = (short) (this.target.x - this.target.size / 2 - 10);
                    } else {
                        this.targetX = this.target.x;
                        if (this.target.facing == 1) {
                            this.targetY = (short) (this.target.y + this.target.headOffset);
                        } else {
                            this.targetY = (short) (this.target.y - this.target.headOffset - 10);
                        }
                    }
                } else if (this.target.facing == 2
                        || this.target.facing == 1) {
                    // Kind 2 sits 5 px out on either side; kinds 0, 3 and 4 sit 14 px out on the
                    // right and 10 px on the left.
                    this.targetX = (short) (this.target.x + this.target.size / 2 + (this.kind == 2 ? 5 : 14));
                } else {
                    this.targetX = (short) (this.target.x - this.target.size / 2 - (this.kind == 2 ? 5 : 10));
                }
                boolean reachedX = false;
                boolean reachedY = false;
                int distX = GameMain.abs(this.x - this.targetX);
                int distY = GameMain.abs(this.y - this.targetY);
                // Snapping within one step keeps it from stepping past the point. For example,
                // speed 5 with no boost, x 120 and targetX 124 gives distX 4, so x becomes 124.
                if (distX <= this.speed + slowdown) {
                    this.x = this.targetX;
                    reachedX = true;
                }
                if (distY <= this.speed + slowdown) {
                    this.y = this.targetY;
                    reachedY = true;
                }
                // Goes idle when both axes are reached and the target stands still (state 0 or
                // 2). It stays in follow only when the target is the world player and that player
                // has a shadowImage.
                if (reachedX && reachedY && (this.target.state == 0
                        || this.target.state == 2)) {
                    if (this.target.id != GameMain.world.player.id) {
                        this.state = 0;
                        break;
                    }
                    if (GameMain.world.player.shadowImage == null) {
                        this.state = 0;
                        break;
                    }
                    // Breaking here skips both the step and the frame advance, so a resting
                    // follower holds its last frame cell.
                    break;
                }
                // Moves along one axis per tick, X first. moveFacing comes from the move: 3 for +X, 2
                // for -X, 1 for -Y, 0 for +Y.
                if (this.x < this.targetX) {
                    this.x = (short) (this.x + (this.speed + this.slowdown));
                    this.moveFacing = 3;
                } else if (this.x > this.targetX) {
                    this.x = (short) (this.x - (this.speed + this.slowdown));
                    this.moveFacing = 2;
                } else if (this.y > this.targetY) {
                    this.y = (short) (this.y - (this.speed + this.slowdown));
                    this.moveFacing = 1;
                } else if (this.y < this.targetY) {
                    this.y = (short) (this.y + (this.speed + this.slowdown));
                    this.moveFacing = 0;
                } else {
                    // Both axes are reached while the target is still moving, so it takes the
                    // target's facing.
                    this.moveFacing = this.target.facing;
                }
                if (this.isOutOfRange()) {
                    // Still too far after the step, so later steps become speed + speed / 2, e.g.
                    // 5 + 2 = 7. The boost lasts until state 0 or the clamp below clears it.
                    this.slowdown = (byte) (this.speed / 2);
                }
                // When moveFacing is 0 and y is at or past targetY, y is pinned to targetY and the
                // boost is cleared.
                if (this.moveFacing == 0 && this.y >= this.targetY) {
                    this.y = this.targetY;
                    this.slowdown = 0;
                }
                this.frameIndex++;
                if (this.frameIndex > (this.animations[this.kind][this.moveFacing]).length - 1) {
                    this.frameIndex = 0;
                }
                this.frameCell = (this.animations[this.kind][this.moveFacing][this.frameIndex]);
                break;
            case 3:
                // The fade starts with timer at 20, so removal comes after 20 ticks in state 3.
                if (this.timer > 0) {
                    this.timer--;
                }
                if (this.timer <= 0) {
                    GameMain.world.effects.removeElement(this);
                }
                // From 20 the first decrement gives 19, so effects spawn at 16, 12, 8, 4 and 0.
                // Each is placed half a frame above the sprite's bottom edge; kind 1 uses 23,
                // other kinds 11.
                if (this.timer % 4 == 0) {
                    EffectManager.spawnEffect(this.x, this.y + this.offsetY - this.frameHeight / 2,
                            this.kind != 1 ? 11 : 23);
                }
        }
        // Kind 1 never bobs, so bobIndex stays 0 and it is always drawn 1 px up. Other kinds step
        // once every second game frame, giving a full cycle every 8 frames.
        if (this.kind != 1 && GameMain.frameCount % 2 == 0) {
            this.bobIndex++;
            if (this.bobIndex > this.bobOffsets.length - 1) {
                this.bobIndex = 0;
            }
        }
        // Leaves the world's effects list as soon as its target carries removeFlag.
        if (this.target.removeFlag && GameMain.world.effects.contains(this)) {
            GameMain.world.effects.removeElement(this);
        }
        // Integer division gives whole minutes: 299,999 ms is 4, so lifeMinutes 5 starts the fade
        // only at 300,000 ms.
        long elapsedMinutes = (System.currentTimeMillis() - this.startTime) / 60000L;
        // The state != 3 check stops the timer from being reset to 20 on every later tick, which
        // would keep the fade from ending.
        if (this.lifeMinutes - elapsedMinutes <= 0L && this.state != 3) {
            this.state = 3;
            this.timer = 20;
        }
        // 2 is the MIDP Sprite mirror transform, so the sprite is mirrored only after a -X step.
        if (this.moveFacing == 2) {
            this.flip = 2;
        } else {
            this.flip = 0;
        }
        super.tick();
    }

    // True when the target is too far away, so the monster has to move after it.
    private boolean isOutOfRange() {
        if (this.target == null) {
            return false;
        }
        // The defaults are a 64 radius and a 70 px box on each axis; kind 2 tightens them to 32
        // and 30.
        int radius = 64;
        int hRange = 70;
        int vRange = 70;
        if (this.kind == 2) {
            radius = 32;
            vRange = 30;
            hRange = 30;
        }
        // Facing 0 is checked after kind, so it also overrides kind 2's radius of 32.
        if (this.target.facing == 0) {
            radius = 48;
        }
        // The horizontal test is skipped while moving along Y (moveFacing 0 or 1), but the
        // vertical test always applies. For example, kind 2 with dx 35 and moveFacing 3 gives 35 >
        // 30, so the result is true.
        if (MathUtil.distance(this.x, this.y, this.target.x,
                this.target.y) > radius
                || (Math.abs(this.x - this.target.x) > hRange
                && this.moveFacing != 0 && this.moveFacing != 1)
                || Math.abs(this.y - this.target.y) > vRange) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics graphics) {
        // The sprite is looked up as 5200 + spriteNumber.
        ImageResource imageHolder = ItemImageStore.getItemEntry((short) (5200 + this.spriteNumber));
        // The lookup runs before this check; with no target nothing is drawn.
        if (this.target == null) {
            return;
        }
        // Nothing is drawn until the entry exists and has finished loading.
        if (imageHolder != null && !imageHolder.loading) {
            if (this.frameHeight == 1) {
                // For example, an image 96 high with frameCount 4 gives frameHeight 24, and
                // frameCell 2 then reads from source y 48.
                this.frameHeight = (short) (imageHolder.image.getHeight() / this.frameCount);
            }
            if (this.frameWidth == 1) {
                this.frameWidth = (short) imageHolder.image.getWidth();
            }
            // Odd timer values skip drawing, which makes the state 3 fade blink.
            if (this.timer % 2 == 0) {
                // Drawn bottom-centred at x and y + offsetY + bob, 3 px lower when the target's
                // weaponType is -1 and kind is not 1. The shadow is centred at x, y with the same
                // shift.
                graphics.drawRegion(imageHolder.image, 0, this.frameHeight * this.frameCell, this.frameWidth,
                    this.frameHeight, this.flip, this.x,
                    this.y + this.offsetY + this.bobOffsets[this.bobIndex]
                    + (this.target.weaponType == -1 && this.kind != 1 ? 3 : 0), Graphics.HCENTER | Graphics.BOTTOM);
                graphics.drawImage(GameData.shadowImage, this.x, this.y + (this.target.weaponType == -1
                    && this.kind != 1 ? 3 : 0), Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }
}
