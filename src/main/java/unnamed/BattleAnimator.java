/*
 * Animates a battle monster that always uses sprite slot 39, with a bobbing glow layer, two side
 * part frames, a dust trail and a small periodic vertical pulse. tick moves the particles, the
 * pulse, the state machine (0 idle, 2 and 3 attack cycle, 5 launched), the hit counter and the two
 * side timers, and paint reads the frames and offsets they leave. setItems starts an attack: it
 * stores the victims, creates a HomingMissile from each victim's position and this actor's
 * position, and arms one side timer. When that timer runs out in tick, releaseTargets shows damage
 * text and an effect on that side.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleAnimator extends MonsterActor {
    
    /**
     * Particles spawned while launched (state 5); tick drops finished ones, and paint keeps
     * drawing them after the sprite itself stops being drawn.
     */
    private Vector effects;
    /**
     * Counts down from 8 in tick; at zero it puts rightPartFrame back to 2 and releases the stored
     * targets on the right.
     */
    private int rightTimer;
    private int leftTimer;    
    private int rightPartFrame;

    private int leftPartFrame;
    /**
     * Frame of the bobbing glow layer: 4 in most states, 5 while state 3 runs.
     */
    private byte glowFrame;
    /**
     * On odd frames bobOffset moves by bobDirection, which flips once the magnitude passes 1:
     * starting from 0 the offset goes 1, 2, 1, 0, -1, -2, 1 step at a time, so it stays within
     * -2..2.
     */
    private byte bobDirection;
    private byte bobOffset; 
    /**
     * -1 when idle; setItems sets it to 0 and tick counts it up to 8, then back to -1, which takes
     * as many ticks as the side timers.
     */
    private int hitFrame;
    /**
     * Dust particles spawned so far; at 15 no more are added and paint stops drawing the sprite
     * layers.
     */
    private byte particleCount;
    /**
     * pulseStep runs -1, 0, +1 while pulseFlag is nonzero, so offsetY returns to where it started
     * after each pulse.
     */
    private int pulseStep;
    private long pulseFlag;

    /**
     * Set to now in the constructor, so the first failed draw may retry the load at once;
     * initFromSpawn moves it 10 seconds ahead.
     */
    private long nextReloadAt;

    /**
     * Victims from the last setItems call; releaseTargets reads them and setItems clears them
     * before refilling.
     */
    private Vector targets;

    public BattleAnimator() {
        effects = new Vector();
        targets = new Vector();
        bobDirection = 1;
        particleCount = 0;
        glowFrame = 4;
        hitFrame = -1;

        pulseStep = -1;
        pulseFlag = 1;

        rightPartFrame = 2;
        leftPartFrame = 2;

        // nextReloadAt limits sprite reload retries to one every ten seconds.
        nextReloadAt = System.currentTimeMillis();
    }

    public final void attachTo(WorldObject actor) {
        super.attachTo(actor);
    }

    /**
     * Draws frame 4 at a fixed y of 20 and the given x; nothing is drawn when hp is zero or the
     * sprite is not loaded.
     */
    public final void drawShadow(Graphics g, int portraitX) {
        if (hp == 0) {
            return;
        }
        
        if (GameData.sprites[super.typeId].sprite != null) {
            GameData.sprites[super.typeId].sprite.drawFrame(g, portraitX, 20, 4, 0, 1);
        }
    }

    public final void paint(Graphics g) {
        // typeId is forced to 39 before every lookup, so whatever the superclass set, slot 39 is
        // drawn.
        super.typeId = 39;

        // Layers are drawn back to front: attached back sprites, frame 0, the glow frame shifted
        // by bobOffset, frame 1, the two part frames, then front sprites; each later layer covers
        // the earlier ones.
        if (particleCount < 15) {
            if (GameData.sprites[super.typeId].sprite != null) {
                if (GameMain.frameCount % 2 == 1) {
                    bobOffset += bobDirection;

                    if (MathUtil.abs(bobOffset) > 1) {
                        bobDirection = (byte) -bobDirection;
                    }
                }

                if (backSprites != null) {
                    for (int i = 0; i < backSprites.size(); i++) {
                        ((AnimatedSprite) backSprites.elementAt(i)).drawFrame(
                            g, x, y);
                    }
                }

                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y, 0, 0, 1);
                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y, 0, 2, -1);

                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y + bobOffset, glowFrame, 0, 1);
                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y + bobOffset, glowFrame, 2, -1);

                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y, 1, 0, 1);
                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y, 1, 0, -1);

                // rightPartFrame and leftPartFrame pick the part frames here and return to 2 when
                // their timers expire.
                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y, rightPartFrame, 0, 1);
                GameData.sprites[super.typeId].sprite.drawFrame(
                    g, x, y, leftPartFrame, 2, -1);

                if (frontSprites != null) {
                    for (int i = 0; i < frontSprites.size(); i++) {
                        ((AnimatedSprite) frontSprites.elementAt(i)).drawFrame(
                            g, x, y);
                    }
                }
            } else {

                // With no sprite loaded, a reload is forced at most once per 10 seconds instead of
                // on every paint.
                if (System.currentTimeMillis() > nextReloadAt) {
                    nextReloadAt = System.currentTimeMillis() + 1000 * 10;

                    // Retry loading the sprite
                    GameData.sprites[super.typeId].loaded = false;
                    GameData.sprites[super.typeId].load();
                }
            }
        }

        Particle effect;

        // Particles are drawn even when the sprite is missing or the dust cap is reached.
        for (int i = 0, j = effects.size(); i < j; i++) {
            if ((effect = (Particle)effects.elementAt(i)) != null) {
                effect.paint(g);
            }
        }
    }

    /**
     * Does nothing, so knockback never moves this actor.
     */
    public final void applyKnockback() {
    }

    /**
     * The hit point is ignored; state 5 moves the actor by whatever velX and velY hold and halves
     * them each tick.
     */
    public final void launch(int hitX, int hitY) {
        state = 5;
    }

    public final void tick() {
        beginUpdate();
        super.typeId = 39;

        for (int i = 0; i < effects.size(); i++) {
            Particle effect;
            if ((effect = (Particle) effects.elementAt(i)) != null) {
                effect.update();
                if (effect.finished) {
                    effects.removeElement(effect);
                    // Stepping back one index keeps the element that slid into the removed slot
                    // from being skipped.
                    i--;
                    if (effects.size() == 0) {
                        // done is set only when the last particle has been removed.
                        done = true;
                    }
                }
            }
        }

        // Small vertical bob: offset moves by -1, 0, +1, then waits
        if (pulseFlag != 0L) {
            offsetY += pulseStep;
            pulseStep++;
            if (pulseStep > 1) {
                pulseFlag = 0L;
                pulseStep = -1;
            }
        } else if (GameMain.frameCount % 10 == 0) {
            pulseFlag = 1L;
        }

        switch (state) {
            case 0:
                glowFrame = 4;
                pose = 0;
                break;
            case 2:
                glowFrame = 4;
                super.stateTimer++;
                // In state 2 stateTimer just wraps from 7 back to 0.
                if (super.stateTimer > 6) {
                    super.stateTimer = 0;
                }
                pose = 0;
                break;
            case 3:
                glowFrame = 5;
                super.stateTimer++;
                if (super.stateTimer > 6) {
                    if (super.stateTimer > 15) {
                        super.stateTimer = 0;
                        state = 2;
                    }
                    break;
                }
                // stateTimer is raised before this check, so the target attaches on the second
                // tick in state 3; after tick 15 the state falls back to 2.
                if (super.stateTimer == 2 && target != null) {
                    target.attachTo(this);
                }
                break;
            case 5:
                {
                    glowFrame = 4;
                    pose = 2;
                    super.stateTimer++;
                    // Movement decays by halving: a velX of 16 moves the actor 16, 8, 4, 2, 1,
                    // then 0 pixels.
                    x += super.velX;
                    y += super.velY;
                    super.velX >>= 1;
                    super.velY >>= 1;
                    if (particleCount < 15) {
                        particleCount++;
                        Random random = new Random(System.currentTimeMillis());
                        // If GameMain.abs gives the magnitude, dust lands from x-12 to x+12 and
                        // from y-30 to y+4.
                        effects.addElement(new Particle(x - 12 + GameMain.abs(random.nextInt() % 25),
                                y - 30 + GameMain.abs(random.nextInt() % 35)));
                    }
                    break;
                }
            default:
                break;
        }

        if (hitFrame != -1) {
            hitFrame++;
            if (hitFrame >= 8) {
                hitFrame = -1;
            }
        }

        if (leftTimer > 0) {
            leftTimer--;
            if (leftTimer == 0) {
                leftPartFrame = 2;
                // leftTimer resets leftPartFrame and releases on the left; rightTimer resets
                // rightPartFrame and releases on the right.
                releaseTargets(-1);
            }
        }

        if (rightTimer > 0) {
            rightTimer--;
            if (rightTimer == 0) {
                rightPartFrame = 2;
                releaseTargets(1);
            }
        }
    }

    /**
     * side is -1 for left and 1 for right, as passed by the timers in tick; each stored target
     * gets its own text and effect 14.
     */
    private void releaseTargets(int side) {
        for (int i = 0; i < targets.size(); i++) {
            Actor target = (Actor) targets.elementAt(i);
            // Text sits 40 to the chosen side and the effect 50. A zero damage keeps SpinningEffect's
            // own first line.
            SpinningEffect text = new SpinningEffect(x + side * 40, y + 30, target, 1);
            if (target.damage != 0) {
                text.labels[0] = "-" + target.damage;
            }
            EffectManager.spawnEffect(x + side * 50, y - 30, 14);
            EffectManager.overlayEffects.addElement(text);
        }
    }

    public final void setItems(Vector victims, byte attackType) {
        // The old victims are dropped, so a release only ever covers the current attack's targets.
        targets.removeAllElements();
        state = 3;
        super.velY = 0;
        super.velX = 0;
        super.stateTimer = 0;
        hitFrame = 0;
        // The victims are released on a random side as hitFrame's 8 ticks run out.
        if (GameData.random(2) == 0) {
            leftTimer = 8;
        } else {
            rightTimer = 8;
        }
        pose = 1;
        // Each victim is both stored for the later release and given a HomingMissile carrying its
        // damage.
        for (int i = 0; i < victims.size(); i++) {
            Actor victim = (Actor) victims.elementAt(i);
            targets.addElement(victim);
            HomingMissile projectile = new HomingMissile(victim.x, victim.y, x, y, victim.damage);
            EffectManager.overlayEffects.addElement(projectile);
        }
    }

    public final void initFromSpawn(SceneListener info) {
        // frameDelay is set on the entry for typeId as left by the superclass call; paint and tick
        // later force 39.
        super.initFromSpawn(info);
        GameData.sprites[super.typeId].frameDelay = 50;
        nextReloadAt = System.currentTimeMillis() + 10000L;
        hpPercent = 100;
    }

}
