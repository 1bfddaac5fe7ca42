package game;

import static game.Emulator.choose;
import static game.Emulator.frames;
import static game.Emulator.key;
import static game.Emulator.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.Emulator.Condition;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import unnamed.Actor;
import unnamed.WorldObject;
import unnamed.AnimatedSprite;
import unnamed.OneShotSprite;
import unnamed.LoopingSprite;
import unnamed.BlinkSprite;
import unnamed.Camera;
import unnamed.EffectManager;
import unnamed.EffectSprite;
import unnamed.EffectSpawner;
import unnamed.GameCharacter;
import unnamed.GameData;
import unnamed.GameMain;
import unnamed.ItemFactory;
import unnamed.MonsterActor;
import unnamed.TextTable;
import unnamed.TimerLabel;

/**
 * The world (J3) and combat (J4) against the stand-in server's default world. Each test has a fresh
 * server: monsters lose hp and respawn, labels count down from the server's start.
 */
public class WorldTest {
    /**
     * Not static: each test gets its own server, so hp and countdowns start fresh.
     */
    private StandInServer server;

    @Before
    public void connect() throws Exception {
        server = new StandInServer().connect();
    }

    @After
    public void stop() {
        server.close();
    }

    /** Character 3 (Cungthu, class 2) on map 1 at 240,200 with the map's actors. */
    private Camera enter() throws Exception {
        return server.enterWorld(3);
    }

    private static MonsterActor monster(int id) {
        return (MonsterActor) GameMain.world.findActor(id);
    }

    @Test
    public void theMapFillsWithEachKindAndTheViewFollowsTheWalk() throws Exception {
        // No type known yet: each is asked from the server.
        GameData.sprites = new unnamed.SpriteData[256];
        final Camera world = enter();
        // Each entry pairs an actor id with the simple class name expected for it.
        String[][] kinds = {{"101", "Monster"}, {"103", "MonsterActor"}, {"107", "AttackerSprite"},
            {"108", "SwingingSprite"}, {"109", "BattleAnimator"}};
        for (int i = 0; i < kinds.length; i++) {
            WorldObject a = world.findActor(Integer.parseInt(kinds[i][0]));
            assertEquals(kinds[i][1], a.getClass().getSimpleName());
        }
        assertEquals("NpcMonster", world.findActor(201).getClass().getSimpleName());
        assertEquals("GameCharacter", world.findActor(1).getClass().getSimpleName());
        // Type entries came from the server on requestSprite.
        waitUntil("type 1 named", new Condition() {
            public boolean holds() {
                return GameData.sprites[1] != null && "Sói xám".equals(GameData.sprites[1].name);
            }
        });
        assertNotNull(server.waitFor("requestSprite typeId=39"));
        // A monster whose type entry is still missing asks for it on its tick.
        MonsterActor stray = new MonsterActor();
        stray.typeId = 9;
        stray.tick();
        assertNotNull(server.waitFor("requestSprite typeId=9"));
        // The map point's ground mark (kind 0) draws no particles, so it makes none while in view.
        world.player.y = 160;
        frames(3);
        java.lang.reflect.Field particles = EffectSprite.class.getDeclaredField("particles");
        particles.setAccessible(true);
        // particles is private, so it is read by reflection. The first ground effect is the map
        // point's mark.
        assertEquals(0, ((Vector) particles.get(EffectManager.groundEffects.elementAt(0))).size());

        final int startX = world.player.x;
        // Held down until it has walked a step.
        GameMain.canvas.gameKeyDown(key(Canvas.RIGHT));
        waitUntil("walked right", new Condition() {
            public boolean holds() {
                // 24 px is one step, and the server line below expects exactly startX + 24.
                return world.player.x >= startX + 24;
            }
        });
        GameMain.canvas.gameKeyUp(key(Canvas.RIGHT));
        frames(3);
        // The view is centred on the player, so Camera.x = player.x - centerX.
        assertEquals(world.player.x - GameMain.centerX, Camera.x);
        assertNotNull(server.waitFor("sendTarget id=3 x=" + (startX + 24)));
    }

    @Test
    public void theWorldPaintsWithTheWornSwordInEveryFacing() throws Exception {
        // Character 1 wears item 10 (Kiếm sắt, type 3) from the server's bag: its trail is drawn.
        Camera world = server.enterWorld(1);
        assertEquals("sword worn", 3, world.player.weaponClass);
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // An off-screen image at screen size is the paint target.
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
        // stderr is captured because the paint prints and swallows its exceptions; the print is
        // the only trace left.
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            // The character's paint prints and swallows what goes wrong inside it.
            for (short facing = 0; facing < 4; facing++) {
                world.player.facing = facing;
                world.paintScene(screen.getGraphics());
            }
        } finally {
            System.setErr(err);
        }
        // The print is compared with "" only when it mentions an exception, so a failure shows the
        // printed text and other output passes.
        assertEquals("", printed.toString().contains("Exception") ? printed.toString() : "");
    }

    @Test
    public void anAttackRunsTheSkillStepAndPopsItsDamage() throws Exception {
        Camera world = enter();
        final MonsterActor scarecrow = monster(103);
        world.player.x = scarecrow.x;
        // The player stands 20 px below the scarecrow, unlike the 50 px the wolf test uses to stay
        // out of reach.
        world.player.y = (short) (scarecrow.y + 20);
        world.target = scarecrow;
        world.attack(false);
        assertNotNull(server.waitFor("select actorId=103 mode=1"));
        waitUntil("hp dropped", new Condition() {
            public boolean holds() {
                // Any drop below the 60 it is expected to start with counts as a hit.
                return scarecrow.hp < 60;
            }
        });
        // A single select line means the attack was sent once.
        assertEquals(1, server.count("select actorId=103"));
        boolean popup = false;
        Vector front = EffectManager.overlayEffects;
        for (int i = 0; i < front.size(); i++) {
            popup |= front.elementAt(i).getClass().getSimpleName().equals("DamagePopup");
        }
        assertTrue("damage popup", popup);
        // The server's first answer is skill kind 0: the player runs its step program.
        assertEquals(2, world.player.state);
        assertEquals("StepAction", world.player.currentAction.getClass().getSimpleName());
    }

    @Test
    public void aMonsterChasesStrikesDiesAndRespawns() throws Exception {
        final Camera world = enter();
        final MonsterActor wolf = monster(108);
        // Out of its reach: the strike back makes it chase first.
        world.player.x = (short) (wolf.x - 50);
        world.player.y = wolf.y;
        world.target = wolf;
        // The player's hp came with its info: 100 + 20 a level.
        final int playerHp = world.player.hp;
        // 500 = 100 + 20 × 20, which is the hp of a level-20 player.
        assertEquals(500, playerHp);
        world.attack(false);
        waitUntil("chasing", new Condition() {
            public boolean holds() {
                // Either sign of a chase is enough: the follow state, or the player as its target.
                return wolf.state == MonsterActor.STATE_FOLLOW || wolf.target == world.player;
            }
        });
        waitUntil("struck", new Condition() {
            public boolean holds() {
                return world.player.hp < playerHp;
            }
        });
        // Hit it down: it dies, is not drawn while it waits, and comes back at its spawn point.
        for (int i = 0; i < 40 && wolf.hp > 0; i++) {
            // The wolf moves, so the player is put on it and targets it again every round. Each
            // attack waits up to 1 s (40 × 25 ms) for the hp to change.
            world.player.x = wolf.x;
            world.player.y = wolf.y;
            world.target = wolf;
            int before = wolf.hp;
            world.attack(false);
            for (int j = 0; j < 40 && wolf.hp == before; j++) {
                Thread.sleep(25);
            }
        }
        assertEquals(0, wolf.hp);
        // A dead monster is no longer the target.
        assertTrue(world.target != wolf);
        Thread.sleep(300);
        assertTrue("gone while dead", monster(108) == null || monster(108).hp <= 0);
        // Back after its respawn delay, at its spawn point with its hp.
        for (int i = 0; i < 80 && (monster(108) == null || monster(108).hp <= 0); i++) {
            Thread.sleep(100);
        }
        // Up to 8 s (80 × 100 ms) are allowed for the respawn; 90 hp and x 140 are its spawn
        // values.
        assertEquals(90, monster(108).hp);
        assertEquals(140, monster(108).x);
    }

    @Test
    public void eachKindGivesItsStepAndEffectClass() throws Exception {
        String[] steps = {"StepAction", "HitReaction", "HitStateUpdater", "HitHandler", "MissHandler",
            "TrailHandler", "HitSkill", "LoopAnimationAction", "DirectHitSkill"};
        for (int slot = 0; slot < steps.length; slot++) {
            // For slots 0 to 8 the second argument is 0; slots 9 and 10 give different classes
            // depending on it.
            assertEquals(steps[slot], ItemFactory.createAction(slot, 0).getClass().getSimpleName());
        }
        assertEquals("HitEffectHandler", ItemFactory.createAction(9, 2).getClass().getSimpleName());
        assertEquals("ChainAttackState", ItemFactory.createAction(9, 3).getClass().getSimpleName());
        assertEquals("HomingSpawnAction", ItemFactory.createAction(10, 1).getClass().getSimpleName());
        assertEquals("ParticleEmitter", ItemFactory.createAction(10, 2).getClass().getSimpleName());
        assertEquals("DropHandler", ItemFactory.createInventoryAction().getClass().getSimpleName());

        Camera world = enter();
        Actor src = world.player;
        Actor dst = monster(101);
        String[] effects = {"Enemy", "BeamEffect", "OrbitEffect", "HomingShot", "BallProjectile", "HomingSprite",
            "SpinningEffect", "Missile", "Missile", "HomingMissile", "Projectile", "ArcEffect", "ScatterEffect",
            "Missile", "Missile", "DamagePopup", "HomingSpark", "ParticleGroup", "BounceEffect"};
        // An effect can land in any of these three layers. All are cleared for each kind, so only
        // the new effect can match.
        Vector[] layers = {Camera.overlays, EffectManager.effects, EffectManager.overlayEffects};
        for (int kind = 0; kind < effects.length; kind++) {
            for (int i = 0; i < layers.length; i++) {
                layers[i].removeAllElements();
            }
            Camera.playEffect(kind, src, dst, src.x, src.y, 7, 0, 1);
            boolean made = false;
            for (int i = 0; i < layers.length; i++) {
                for (int j = 0; j < layers[i].size(); j++) {
                    made |= layers[i].elementAt(j).getClass().getSimpleName().equals(effects[kind]);
                }
            }
            assertTrue("kind " + kind + " " + effects[kind], made);
        }
        // Kind 12's shards land the target's pending damage.
        final Actor hit = dst;
        // Damage 5 taken from hp 50 gives the 45 awaited below.
        hit.damage = 5;
        hit.hp = 50;
        Camera.playEffect(12, src, hit, src.x, src.y, 5, 0, 1);
        waitUntil("damage landed", new Condition() {
            public boolean holds() {
                return hit.hp == 45;
            }
        });
    }

    @Test
    public void hitStepsWithNoTargetOrAnUnknownResultRunToTheirEnd() throws Exception {
        enter();
        GameCharacter c = new GameCharacter();
        c.typeIndex = 1;
        Vector on = new Vector();
        on.addElement(c);
        // The hit reaction, the miss and the sprite cast of class 1, result 9 past the text table.
        byte[] slots = {2, 4, 9};
        for (int s = 0; s < slots.length; s++) {
            c.beginAction(null, new TextTable(5, (byte) 9), slots[s], (byte) 0);
            c.currentAction.setTargets(on);
            // 21 ticks are taken as enough for each step to end and leave the character in state
            // 0.
            for (int i = 0; i < 21; i++) {
                c.tick();
            }
            assertEquals("slot " + slots[s], 0, c.state);
        }
    }

    @Test
    public void aCharacterWithAWeaponWalksIdlesWalksBackAndItsDamageOverTimeEnds() throws Exception {
        Camera world = enter();
        // A weapon type and no mount images: walking, then idling in stance 1, a whole cycle each.
        GameCharacter c = new GameCharacter();
        c.weaponType = 3;
        // The far point 900,0 keeps all 12 ticks walking.
        c.moveTo((short) 900, (short) 0);
        for (int i = 0; i < 12; i++) {
            c.tick();
        }
        assertEquals(1, c.state);
        // State is forced back to 0 with stance 1 to run the idle cycle.
        c.state = 0;
        c.stance = 1;
        for (int i = 0; i < 12; i++) {
            c.tick();
        }
        // Damage over time every 5 s of a 36 s budget: 8 times, then it stops.
        c.hp = 100;
        c.dotDamage = 1;
        c.dotInterval = 5;
        for (int i = 0; i < 9; i++) {
            // The last tick is reset each time, so every call is due. The 36 s budget holds 8 hits
            // 5 s apart (0, 5, …, 35), so the 9 calls leave 100 - 8 = 92.
            c.dotLastTick = 0;
            c.tickRegen();
        }
        assertEquals(92, c.hp);
        // Auto-return walks the player back to its point when more than 120 px away.
        world.player.targetX = world.player.x - 130;
        world.player.targetY = world.player.y;
        // The 130 px set just above is past the 120 px limit; autoMode 1 and autoReturn start the
        // walk back.
        Camera.autoMode = 1;
        Camera.autoReturn = true;
        String back = server.waitFor("sendTarget id=3 x=" + world.player.targetX + " y=" + world.player.targetY);
        // autoMode is static and is put back before the assertion so it does not carry into later
        // tests.
        Camera.autoMode = 0;
        assertNotNull(back);
    }

    /** The objects of class c in the list. */
    private static int count(Vector list, Class c) {
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            n += c.isInstance(list.elementAt(i)) ? 1 : 0;
        }
        return n;
    }

    private static TimerLabel label(int id) {
        for (int i = 0; i < Camera.actors.size(); i++) {
            Object o = Camera.actors.elementAt(i);
            // Labels share Camera.actors with other objects, so they are matched by type and id.
            if (o instanceof TimerLabel && ((WorldObject) o).id == id) {
                return (TimerLabel) o;
            }
        }
        return null;
    }

    private static String countdown(TimerLabel label) throws Exception {
        // text is private, so it is read by reflection.
        java.lang.reflect.Field text = TimerLabel.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(label);
    }

    @Test
    public void theMapsLabelsSpritesAndEffectsArriveTickAndAChoiceRestartsTheLabel() throws Exception {
        final Camera world = enter();
        // The aura on the scarecrow comes last.
        waitUntil("map objects", new Condition() {
            public boolean holds() {
                return monster(103) != null && monster(103).backSprites.size() > 0;
            }
        });
        // Label 51 starts at 90 s. Seconds pass before the check, so its text may read 01 : 2x as
        // well as 01 : 3x.
        final TimerLabel flag = label(51);
        assertEquals(2, world.areas.size());
        assertEquals(1, count(world.sprites, LoopingSprite.class));
        assertTrue(monster(103).backSprites.elementAt(0) instanceof AnimatedSprite);
        // The arrival blink is over within 9 frames; the spawners' sprites keep coming and going.
        waitUntil("blink over and effects spawned", new Condition() {
            public boolean holds() {
                return count(world.sprites, BlinkSprite.class) == 0 && count(world.sprites, OneShotSprite.class) > 0;
            }
        });
        // 90 s: 1 minute 30 counting down over its bar, which rises to full height.
        assertTrue(countdown(flag), countdown(flag).matches("01 : [23][0-9]"));
        assertTrue(flag.hasTimer && world.bars.contains(flag.bar));
        // Label 52 has no bar, which is why world.bars ends with one entry.
        assertEquals(null, label(52).bar);
        assertEquals(2, Camera.effectSpawners.size());
        waitUntil("bar risen", new Condition() {
            public boolean holds() {
                // 24 is the bar's full height.
                return flag.bar.height == 24;
            }
        });

        // At the label the game menu offers its choices; the server answers by restarting it.
        world.player.x = flag.x;
        world.player.y = flag.y;
        waitUntil("at the label", new Condition() {
            public boolean holds() {
                return world.timerLabel == flag;
            }
        });
        world.focus = null;
        world.runSelected();
        choose("Lựa chọn 4");
        assertNotNull(server.waitFor("sendChoice kind=4 index=51"));
        waitUntil("restarted", new Condition() {
            public boolean holds() {
                // Below 5 means the bar has started again from the bottom.
                return flag.bar.height < 5;
            }
        });
        assertEquals(flag, label(51));
        assertEquals(2, count(Camera.actors, TimerLabel.class));
        assertEquals(1, world.bars.size());
    }

    @Test
    public void spawnersSpritesAndLabelsRunOutAsTheirCodeSays() throws Exception {
        Camera world = enter();
        final EffectSpawner[] found = new EffectSpawner[1];
        waitUntil("the pond's spawner", new Condition() {
            public boolean holds() {
                for (int i = 0; i < Camera.effectSpawners.size(); i++) {
                    found[0] = (EffectSpawner) Camera.effectSpawners.elementAt(i);
                    if (found[0].mode == 1) {
                        return true;
                    }
                }
                return false;
            }
        });
        EffectSpawner fountain = found[0];
        // The loop leaves the world alone from here.
        world.player = null;
        Thread.sleep(100);
        world.sprites.removeAllElements();
        // Nothing, not even counting, until its animation is known; then a sprite on the 3rd update
        // and every 2nd after (interval 2), and gone after lifetime spawns, the last still added.
        EffectSpawner spawner = new EffectSpawner();
        Camera.effectSpawners.addElement(spawner);
        spawner.mode = 1;
        spawner.shape = 2;
        spawner.x = fountain.x;
        spawner.offsetsX = fountain.offsetsX;
        spawner.offsetsY = fountain.offsetsY;
        spawner.interval = 2;
        spawner.lifetime = 2;
        // Id 99 matches no known animation, so the first five updates do nothing, not even count.
        // The fountain's id below lets it start.
        spawner.id = 99;
        for (int i = 0; i < 5; i++) {
            spawner.update();
        }
        spawner.id = fountain.id;
        int[] sprites = new int[5];
        for (int i = 0; i < 5; i++) {
            spawner.update();
            sprites[i] = world.sprites.size();
        }
        // With interval 2 and lifetime 2, sprites come on the 3rd and 5th updates; after the
        // second the spawner removes itself.
        assertEquals("[0, 0, 1, 1, 2]", java.util.Arrays.toString(sprites));
        assertTrue(!Camera.effectSpawners.contains(spawner));
        // Offsets of shape 2 are taken in turn: -20 then 0 across from the point.
        OneShotSprite first = (OneShotSprite) world.sprites.elementAt(0);
        assertEquals(165, first.x);
        // The fountain's x with offsets -20 and 0 gives 165 for the first sprite and 185 for the
        // second.
        assertEquals(185, ((WorldObject) world.sprites.elementAt(1)).x);
        // Its 2 frames play once.
        first.tick();
        assertTrue(world.sprites.contains(first));
        first.tick();
        assertTrue(!world.sprites.contains(first));

        // A blink shows its 5 frames (painted in view) and is over after 9 ticks.
        BlinkSprite blink = new BlinkSprite((short) (Camera.x + 20), (short) (Camera.y + 30));
        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(60, 60).getGraphics();
        // Translated by the camera position, so a blink placed relative to Camera falls inside the
        // 60×60 image.
        g.translate(-Camera.x, -Camera.y);
        for (int i = 0; i < 8; i++) {
            blink.tick();
            blink.paint(g);
        }
        assertTrue(!blink.done);
        blink.tick();
        assertTrue(blink.done);

        // An aura for good never ends; a timed one ends on the first frame 0 past its time.
        AnimatedSprite aura = new AnimatedSprite(0);
        for (int i = 0; i < 8; i++) {
            aura.tick();
        }
        assertTrue(!aura.done);
        // The time is already past, but the aura ends only when its animation comes round to frame
        // 0, four ticks later here.
        aura.expireTime = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            aura.tick();
        }
        assertTrue(!aura.done);
        aura.tick();
        assertTrue(aura.done);

        // A 1 s countdown stops at its end: no more box over the bar.
        TimerLabel label = new TimerLabel(60, 50, 20, 40, "", 0, 1, true, (byte) 0, (byte) 0);
        label.hasTimer = true;
        label.tick();
        assertEquals("00 : 01", countdown(label));
        assertTrue(boxShown(label));
        // Waits 1.1 s so the 1 s countdown has run out by the next tick.
        Thread.sleep(1100);
        label.tick();
        assertTrue(!boxShown(label));
    }

    /** Whether the label paints its countdown box (its fill colour over the bar). */
    private static boolean boxShown(TimerLabel label) {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(100, 100);
        label.paint(image.getGraphics());
        int[] row = new int[100];
        // Reads the single row 8 px above the bar's top, where the box would be painted.
        image.getRGB(row, 0, 100, 0, label.y - label.bar.height - 8, 100, 1);
        for (int i = 0; i < row.length; i++) {
            // Alpha is masked off and only the RGB is compared.
            if ((row[i] & 0xffffff) == 0x185238) {
                return true;
            }
        }
        return false;
    }
}
