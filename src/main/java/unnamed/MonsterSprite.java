/*
 * Monster actor driven by a state number. tick first advances its own particles, then picks a
 * frame from per-facing tables for resting (0), moving (2) and striking (3), holds a fixed pose in
 * 4, and spawns particles in 5. setItems stores targets and a mode and starts a strike; when the
 * strike row ends, targets are hit or damaged and the monster goes back to moving. paint layers
 * shadow, back sprites, frame, front sprites and particles, while drawShadow draws a half-height
 * frame and an icon at a given x.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MonsterSprite extends MonsterActor {
    /**
     * Particles created in state 5; tick updates them and drops finished ones, and paint draws
     * what is left.
     */
    private Vector sprites = new Vector();
    /**
     * Targets passed to setItems, processed when a strike finishes.
     */
    private Vector enemies = new Vector();
    private byte[][] moveFrames;
    private byte[][] strikeFrames;
    private byte[][] restFrames;
    /**
     * Particles created so far in state 5, capped at 15 and reset only by the constructor.
     */
    private byte spawnCount;
    /**
     * How a strike resolves: 0 calls Camera.applyHit per target, 1 touches no target, and any
     * other value damages each non-null target.
     */
    private byte mode;

    /**
     * Each table is indexed by facing, then by stateTimer, and gives a frame number. Move and
     * strike tables have four rows, so states 2 and 3 need facing 0 to 3.
     */
    public MonsterSprite() {
        // Move rows loop over 8 ticks, four of one frame then four of the next: frames 5 and 6 for
        // facing 1, and 1 and 2 otherwise.
        byte[][] rows = new byte[4][];
        byte[] row = new byte[8];
        row[0] = row[1] = row[2] = row[3] = 1;
        row[4] = row[5] = row[6] = row[7] = 2;
        rows[0] = row;
        row = new byte[8];
        row[0] = row[1] = row[2] = row[3] = 5;
        row[4] = row[5] = row[6] = row[7] = 6;
        rows[1] = row;
        row = new byte[]{1, 1, 1, 1, 2, 2, 2, 2};
        rows[2] = row;
        row = new byte[]{1, 1, 1, 1, 2, 2, 2, 2};
        rows[3] = row;
        this.moveFrames = rows;
        rows = new byte[4][];
        // Strike rows hold one frame for six ticks: 7 for facing 1, 3 otherwise.
        row = new byte[6];
        row[0] = row[1] = row[2] = row[3] = row[4] = row[5] = 3;
        rows[0] = row;
        rows[1] = new byte[]{7, 7, 7, 7, 7, 7};
        rows[2] = new byte[]{3, 3, 3, 3, 3, 3};
        rows[3] = new byte[]{3, 3, 3, 3, 3, 3};
        this.strikeFrames = rows;
        // The rest table has five rows of 10 ticks, so state 0 accepts facing up to 4. Zero-filled
        // rows show frame 0 for five ticks, then frame 1.
        rows = new byte[5][];
        row = new byte[10];
        row[5] = row[6] = row[7] = row[8] = row[9] = 1;
        rows[0] = row;
        rows[1] = new byte[]{5, 5, 5, 5, 5, 6, 6, 6, 6, 6};
        row = new byte[10];
        row[5] = row[6] = row[7] = row[8] = row[9] = 1;
        rows[2] = row;
        row = new byte[10];
        row[5] = row[6] = row[7] = row[8] = row[9] = 1;
        rows[3] = row;
        row = new byte[10];
        row[5] = row[6] = row[7] = row[8] = row[9] = 1;
        rows[4] = row;
        this.restFrames = rows;
        this.spawnCount = 0;
    }

    public final void paint(Graphics graphics) {
        if (!this.hidden) {
            if (GameData.sprites[this.typeId] != null && GameData.sprites[this.typeId].image != null) {
                // The shadow sits 5 pixels above the foot point and is drawn first, so the sprites
                // and frame cover it.
                graphics.drawImage(GameData.shadowImage, this.x, this.y - 5, Graphics.HCENTER | Graphics.VCENTER);
                int index;
                // Back sprites are drawn before the frame so it overlaps them; front sprites come
                // after it.
                if (this.backSprites != null) {
                    index = 0;

                    while (index < this.backSprites.size()) {
                        ((AnimatedSprite) this.backSprites.elementAt(index)).drawFrame(graphics, this.x, this.y);
                        ++index;
                    }
                }

                // Frames are stacked vertically in the strip, so frameIndex times frameHeight
                // gives the source row. facing 3 uses transform 2 (mirror), and anchor 33 is
                // HCENTER|BOTTOM.
                graphics.drawRegion(GameData.sprites[this.typeId].image, 0, this.frame * GameData.sprites[this.typeId].frameHeight, GameData.sprites[this.typeId].frameWidth, GameData.sprites[this.typeId].frameHeight, this.facing == 3 ? 2 : 0, this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
                if (this.frontSprites != null) {
                    for (index = 0; index < this.frontSprites.size(); ++index) {
                        ((AnimatedSprite) this.frontSprites.elementAt(index)).drawFrame(graphics, this.x, this.y);
                    }
                }
            }

            // Particles are drawn even when no frame image is loaded, and paintBase runs even when
            // hidden.
            int count = this.sprites.size();

            for (int i = 0; i < count; ++i) {
                Particle particle;
                // Null entries in the particle list are skipped.
                if ((particle = (Particle) this.sprites.elementAt(i)) != null) {
                    particle.paint(graphics);
                }
            }
        }

        super.paintBase(graphics);
    }

    public final void drawShadow(Graphics graphics, int x) {
        try {
            if (GameData.sprites[this.typeId] == null || GameData.sprites[this.typeId].image == null) {
                return;
            }

            // Copies the top half of frame 0, shifted left by the sprite's offsetX, at y 0; anchor
            // 0 is treated as TOP|LEFT.
            graphics.drawRegion(GameData.sprites[this.typeId].image, 0, 0, GameData.sprites[this.typeId].frameWidth, GameData.sprites[this.typeId].frameHeight / 2, 0, x - GameData.sprites[this.typeId].offsetX, 0, 0);
            // Icon cells are 16 pixels wide, so shifting the icon number left by 4 gives its
            // source x, e.g. icon 3 starts at x 48.
            graphics.drawRegion(GameData.icons, this.frameIndices[this.iconIndex] << 4, 0, 16, 16, 0, x - 15, 23, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(" loi tai paaintCorner monter");
        }
    }

    public final void applyKnockback() {
    }

    public final void attachTo(WorldObject actor) {
        super.attachTo(actor);
    }

    /**
     * The coordinates are ignored; only the switch to state 5 happens, and particles appear on
     * later ticks.
     */
    public final void launch(int x, int y) {
        this.state = 5;
    }

    public final void tick() {
        int index = 0;

        while (index < this.sprites.size()) {
            Particle particle;
            if ((particle = (Particle) this.sprites.elementAt(index)) != null) {
                particle.update();
                if (particle.finished) {
                    this.sprites.removeElement(particle);
                    // After a removal the next element shifts into this slot, so stepping back
                    // keeps it from being skipped.
                    --index;
                    // done is set only on the tick a removal empties the list.
                    if (this.sprites.size() == 0) {
                        this.done = true;
                    }
                }
            }

            ++index;
        }

        this.beginUpdate();
        int i;
        switch (this.state) {
            case 0:
                // Resting cycles stateTimer through 0 to 9, wrapping after the last column of the
                // row.
                ++this.stateTimer;
                if (this.stateTimer > this.restFrames[this.facing].length - 1) {
                    this.stateTimer = 0;
                }

                this.frame = this.restFrames[this.facing][this.stateTimer];
                break;
            case 1:
            default:
                break;
            case 2:
                ++this.stateTimer;
                if (this.stateTimer > this.moveFrames[this.facing].length - 1) {
                    this.stateTimer = 0;
                }

                this.frame = this.moveFrames[this.facing][this.stateTimer];
                if (!this.hidden) {
                    // Movement only happens while visible, but the walk animation advances even
                    // when hidden.
                    super.stepTowardTarget();
                }
                break;
            case 3:
                ++this.stateTimer;
                // The strike starts at stateTimer 0 and counts 1 to 6, so five effects of type 30
                // appear on ticks 3 and 6.
                if (this.stateTimer % 3 == 0) {
                    EffectManager.spawnTopEffect(this.x - 20, this.y - 14, 30);
                    EffectManager.spawnTopEffect(this.x + 20, this.y - 14, 30);
                    EffectManager.spawnTopEffect(this.x - 20, this.y - 4, 30);
                    EffectManager.spawnTopEffect(this.x + 20, this.y - 4, 30);
                    EffectManager.spawnTopEffect(this.x, this.y + 4, 30);
                }

                // After six ticks (the strike row length) the hit is resolved. The reset comes
                // before the table is read below, so the index stays in range.
                if (this.stateTimer > this.strikeFrames[this.facing].length - 1) {
                    this.stateTimer = 0;
                    if (this.mode == 0) {
                        for (i = 0; i < this.enemies.size(); ++i) {
                            Actor enemy = (Actor) this.enemies.elementAt(i);
                            Camera.applyHit(this, enemy);
                        }
                    } else if (this.mode != 1) {
                        for (i = 0; i < this.enemies.size(); ++i) {
                            Actor enemy;
                            if ((enemy = (Actor) this.enemies.elementAt(i)) != null) {
                                // Damage is read before applyDamage so the text shows the value taken
                                // at the hit.
                                int damage = enemy.damage;
                                enemy.applyDamage();
                                GameMain.world.showFloatingText("-" + damage, 0, enemy.x, enemy.y + enemy.heightOffset - 15, 1, -2);

                                // Offsets of 0 to 24 and 0 to 34 scatter the effects over x-12 to
                                // x+12 and y-30 to y+4 around the target.
                                for (int j = 0; j < 15; ++j) {
                                    EffectManager.spawnEffect(enemy.x - 12 + GameMain.abs(Actor.random.nextInt() % 25), enemy.y - 30 + GameMain.abs(Actor.random.nextInt() % 35), 33);
                                }
                            }
                        }
                    }

                    // stateTimer is already 0 here, so the strike frame read just below uses
                    // column 0.
                    this.state = 2;
                }

                this.frame = this.strikeFrames[this.facing][this.stateTimer];
                break;
            case 4:
                // A fixed pose using the strike frame: 7 for facing 1, 3 otherwise.
                this.frame = (byte) (this.facing == 1 ? 7 : 3);
                break;
            case 5:
                this.frame = 3;
                // One particle per tick until 15 exist in total; because spawnCount stays at 15, a
                // later launch adds none.
                if (this.spawnCount < 15) {
                    ++this.spawnCount;
                    Random random = new Random(System.currentTimeMillis());
                    // Placed in the same x-12 to x+12 and y-30 to y+4 box, using a generator
                    // seeded from the current time.
                    this.sprites.addElement(new Particle(this.x - 12 + GameMain.abs(random.nextInt() % 25), this.y - 30 + GameMain.abs(random.nextInt() % 35)));
                }
        }

        this.updateTimers();
    }

    /**
     * Starts a strike: motion stops and stateTimer resets so the six-tick row plays from the
     * start. The Vector is kept by reference, so later changes to it alter who is hit.
     */
    public final void setItems(Vector targets, byte mode) {
        this.enemies = targets;
        this.state = 3;
        this.velY = 0;
        this.velX = 0;
        this.stateTimer = 0;
        this.mode = mode;
    }

    public final void initFromSpawn(SceneListener listener) {
        super.initFromSpawn(listener);
    }
}
