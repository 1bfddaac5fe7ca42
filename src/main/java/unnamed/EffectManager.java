package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The effect layers of the world and their spawners. Camera calls update() once per frame,
 * paintBack(g) before it draws the actors and paintFront(g) after them.
 * <p>
 * Lists (all hold EffectObject items unless stated):
 * <ul>
 * <li>effects: the back layer, drawn under the actors.</li>
 * <li>overlayEffects: the front layer, drawn over the actors.</li>
 * <li>groundEffects / skyEffects: EffectSprite map decorations, drawn with the back / front
 * layer.</li>
 * <li>SkillEffects live in Camera.overlays and, while they linger, in the world's floaters;
 * Camera updates and draws those lists, and update() here drops the SkillEffects that are
 * over (active set) before they are drawn again.</li>
 * </ul>
 * play(kind, src, dst, x, y, value, flag, extra) kinds:
 * <pre>
 *  0  Enemy         Motion-driven shot from (x,y) at dst, Enemy kind = extra (Camera.overlays);
 *                   without dst, a plain burst (effect 3) at (x,y) (back)
 *  1  BeamEffect    beam from src's point (x,y) to dst, shows -value, colour = flag (Camera.overlays)
 *  2  OrbitEffect   orbit labels round src, hits dst (Camera.overlays)
 *  3  HomingShot    shot from (x,y) steering onto dst (front)
 *  4  BallProjectile   ball from (x,y) to dst; shows -value, or lingers when value is 0 (Camera.overlays)
 *  5  HomingSprite  trail from (x,y) to dst, friendly = flag != 0 (back)
 *  6  SpinningEffect from (x,y) to dst, sprite kind = extra, labels -value and text flag (front)
 *  7, 8, 13, 14  Missile with image extra from (x,y) to dst, aim variant = kind, text = flag
 *     (Camera.overlays)
 *  9  HomingMissile arc from (x,y) to dst, -value at the end, variant = extra (front)
 * 10  Projectile    falls onto dst from the side of angle extra, mode = flag (front)
 * 11  ArcEffect     straight path from (x,y) to dst (front)
 * 12  ScatterEffect shards around dst, then dst's pending damage (back)
 * 15  DamagePopup   falls onto dst showing -value (front)
 * 16  HomingSpark   spark gathering at (x,y) (back)
 * 17  ParticleGroup sparks at (x,y), trail when flag != 0 (back)
 * 18  BounceEffect  loot bouncing from (x,y) (back)
 * </pre>
 */
public final class EffectManager {

    public static Vector effects = new Vector();
    public static Vector overlayEffects = new Vector();
    public static Vector groundEffects = new Vector();
    public static Vector skyEffects = new Vector();

    private EffectManager() {
    }

    /**
     * Plays effect image id once at (x, y) on the back layer.
     */
    public static void spawnEffect(int x, int y, int id) {
        effects.addElement(new EffectObject(x, y, id));
    }

    /**
     * Plays effect image id once at (x, y) on the front layer.
     */
    public static void spawnTopEffect(int x, int y, int id) {
        overlayEffects.addElement(new EffectObject(x, y, id));
    }

    public static void addEffect(EffectObject effect) {
        effects.addElement(effect);
    }

    public static void play(int kind, Actor src, Actor dst, int x, int y, int value, int flag, int extra) {
        switch (kind) {
            case 0: {
                // Only kind 0 has a fallback without dst; the other kinds that need dst play
                // nothing.
                if (dst == null) {
                    spawnEffect(x, y, 3);
                    return;
                }
                Enemy shot = new Enemy();
                shot.apply(extra, x, y, value, (byte) flag, src, dst);
                Camera.overlays.addElement(shot);
                break;
            }
            case 1: {
                if (dst == null) {
                    return;
                }
                // The offset is taken from src, so src must not be null; colour flags outside 0 to
                // 2 become 0.
                BeamEffect beam = new BeamEffect(src, dst, x - src.x, y - src.y, value, flag >= 0 && flag < 3 ? flag : 0);
                Camera.overlays.addElement(beam);
                break;
            }
            case 2:
                // No null check here: src and dst go to OrbitEffect as given.
                Camera.overlays.addElement(new OrbitEffect(src, dst, extra));
                break;
            case 3:
                if (dst == null) {
                    return;
                }
                overlayEffects.addElement(new HomingShot(x, y, dst));
                break;
            case 4: {
                if (dst == null) {
                    return;
                }
                BallProjectile ball = new BallProjectile();
                // The last argument is true for any nonzero value.
                ball.setup(x, y, value, dst.x, dst.y, (byte) 8, value != 0);
                Camera.overlays.addElement(ball);
                break;
            }
            case 5:
                if (dst == null) {
                    return;
                }
                effects.addElement(new HomingSprite(dst, x, y, flag != 0));
                break;
            case 6: {
                if (dst == null) {
                    return;
                }
                // Sprite kinds outside 0 to 2 fall back to 0.
                SpinningEffect spin = new SpinningEffect(x, y, dst, extra >= 0 && extra < 3 ? extra : 0);
                // No damage label is set for value 0 or 2000000.
                if (value != 0 && value != 2000000) {
                    spin.labels[0] = "-" + value;
                }
                // Flag 0 means no text, and flags past the end of the table are ignored.
                if (flag != 0 && flag < TextTable.texts.length) {
                    spin.labels[1] = TextTable.texts[flag];
                }
                overlayEffects.addElement(spin);
                break;
            }
            case 7:
            case 8:
            case 13:
            case 14: {
                if (dst == null) {
                    return;
                }
                // An extra outside the image table falls back to kind as the image, so extra -1
                // with kind 13 uses image 13.
                Missile missile = new Missile(extra >= 0 && extra < Missile.FRAME_SIZES[0].length ? extra : kind);
                missile.apply(kind, x, y, value, (byte) flag, src, dst);
                Camera.overlays.addElement(missile);
                break;
            }
            case 9: {
                if (dst == null) {
                    return;
                }
                // The target coordinates come first and the start point after.
                HomingMissile missile = new HomingMissile(dst.x, dst.y, x, y, value);
                missile.variant = extra;
                overlayEffects.addElement(missile);
                break;
            }
            case 10:
                if (dst == null) {
                    return;
                }
                // Any nonzero flag gives mode 1.
                overlayEffects.addElement(new Projectile(dst, MathUtil.toIndex(extra) / 90, flag != 0 ? 1 : 0, 12));
                break;
            case 11:
                if (dst == null) {
                    return;
                }
                overlayEffects.addElement(new ArcEffect(x, y, dst.x, dst.y));
                break;
            case 12: {
                if (dst == null) {
                    return;
                }
                // A one-item target list that holds only dst.
                Vector targets = new Vector();
                targets.addElement(dst);
                effects.addElement(new ScatterEffect(dst.x, dst.y, targets));
                break;
            }
            case 15:
                if (dst == null) {
                    return;
                }
                overlayEffects.addElement(new DamagePopup(dst.x, dst.y, value));
                break;
            case 16:
                effects.addElement(new HomingSpark(x, y));
                break;
            case 17:
                effects.addElement(new ParticleGroup(x, y, 28, 3, 32, 31, flag != 0, false));
                break;
            case 18:
                addEffect(new BounceEffect(x, y));
                break;
        }
    }

    /**
     * Layers update from ground to sky; the SkillEffects are dropped afterwards, from both lists
     * Camera draws.
     */
    public static void update() {
        updateLayer(groundEffects);
        updateLayer(effects);
        updateLayer(overlayEffects);
        updateLayer(skyEffects);
        dropSkills(Camera.overlays);
        dropSkills(GameMain.world.floaters);
    }

    public static void paintBack(Graphics g) {
        paintLayer(g, groundEffects);
        paintLayer(g, effects);
    }

    public static void paintFront(Graphics g) {
        paintLayer(g, overlayEffects);
        paintLayer(g, skyEffects);
    }

    /**
     * Runs from the end: items may remove themselves or add new ones while they update, and the
     * new ones start on the next frame.
     */
    private static void updateLayer(Vector layer) {
        // Checked on each step, because one update can remove more than one item and leave i past
        // the end.
        for (int i = layer.size() - 1; i >= 0; i--) {
            if (i >= layer.size()) {
                continue;
            }
            EffectObject effect = (EffectObject) layer.elementAt(i);
            effect.update();
            if (effect.finished) {
                // Removed by object, not by index, since the update may have shifted the list.
                layer.removeElement(effect);
            }
        }
    }

    private static void paintLayer(Graphics g, Vector layer) {
        // Drawn in list order, so later additions are drawn over earlier ones.
        for (int i = 0; i < layer.size(); i++) {
            ((EffectObject) layer.elementAt(i)).paint(g);
        }
    }

    /**
     * Removes the SkillEffects that have set active (Enemy and Missile on impact, BeamEffect at zero
     * thickness); Missile must not be drawn after its last path point.
     */
    private static void dropSkills(Vector list) {
        // Runs backward, so removing at i leaves the unvisited lower indexes in place.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (i >= list.size()) {
                continue;
            }
            Object item = list.elementAt(i);
            // Items of other types in these lists are kept whatever their state.
            if (item instanceof SkillEffect && ((SkillEffect) item).active) {
                list.removeElementAt(i);
            }
        }
    }
}
