package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.After;
import org.junit.Test;
import unnamed.Actor;
import unnamed.Actor2;
import unnamed.Camera;
import unnamed.EffectManager;
import unnamed.EventSender;
import unnamed.GameCharacter;
import unnamed.GameData;
import unnamed.GameMain;
import unnamed.ItemFactory;
import unnamed.Monster2;

/** The world (J3) and combat (J4) against the stand-in server's default world. */
public class WorldTest {
    private StandInServer server;

    @After
    public void stop() {
        // Closed on purpose first, so the next test's world is not reported as lost.
        EventSender.getInstance().disconnect();
        server.stop();
    }

    /**
     * A fresh server (monster hp changes), character 3 (Cungthu, class 2) entered on map 1 at
     * 240,200; waits for the map's actors.
     */
    private Camera enter() throws Exception {
        return enter(3);
    }

    private Camera enter(int character) throws Exception {
        Emulator.start();
        server = new StandInServer();
        EventSender.getInstance().connect(server.address());
        server.waitFor("handshake");
        GameMain.closeScreen();
        GameMain.world.player = new GameCharacter();
        GameMain.world.clear();
        EventSender.getInstance().selectCharacter(character, 1);
        for (int i = 0; i < 50 && (GameMain.world.monsters.size() < 6 || GameMain.currentScreen != GameMain.world); i++) {
            Thread.sleep(100);
        }
        GameMain.closeDialog();
        return GameMain.world;
    }

    private static Monster2 monster(int id) {
        return (Monster2) GameMain.world.findActor(id);
    }

    private static void waitUntil(String what, Condition c) throws Exception {
        for (int i = 0; i < 100 && !c.holds(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, c.holds());
    }

    interface Condition {
        boolean holds();
    }

    @Test
    public void theMapFillsWithEachKindAndTheViewFollowsTheWalk() throws Exception {
        // No type known yet: each is asked from the server.
        GameData.sprites = new unnamed.SpriteData[256];
        final Camera world = enter();
        String[][] kinds = {{"101", "Monster"}, {"103", "Monster2"}, {"107", "AttackerSprite"},
            {"108", "SwingingSprite"}, {"109", "BattleAnimator"}};
        for (int i = 0; i < kinds.length; i++) {
            Actor2 a = world.findActor(Integer.parseInt(kinds[i][0]));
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

        final int startX = world.player.x;
        GameMain.canvas.adjustBrightness(GameMain.canvas.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
        waitUntil("walked right", new Condition() {
            public boolean holds() {
                return world.player.x >= startX + 24;
            }
        });
        GameMain.canvas.handleMenuKey(GameMain.canvas.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
        Thread.sleep(200);
        assertEquals(world.player.x - GameMain.centerX, Camera.x);
        assertNotNull(server.waitFor("sendTarget id=3 x=" + (startX + 24)));
    }

    @Test
    public void theWorldPaintsWithTheWornSwordInEveryFacing() throws Exception {
        // Character 1 wears item 10 (Kiếm sắt, type 3) from the server's bag: its trail is drawn.
        final Camera world = enter(1);
        waitUntil("sword worn", new Condition() {
            public boolean holds() {
                return world.player.weaponClass == 3;
            }
        });
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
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
        assertEquals("", printed.toString().contains("Exception") ? printed.toString() : "");
    }

    @Test
    public void anAttackRunsTheSkillStepAndPopsItsDamage() throws Exception {
        Camera world = enter();
        final Monster2 scarecrow = monster(103);
        world.player.x = scarecrow.x;
        world.player.y = (short) (scarecrow.y + 20);
        world.target = scarecrow;
        world.attack(false);
        assertNotNull(server.waitFor("select actorId=103 mode=1"));
        waitUntil("hp dropped", new Condition() {
            public boolean holds() {
                return scarecrow.hp < 60;
            }
        });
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
        final Monster2 wolf = monster(108);
        // Out of its reach: the strike back makes it chase first.
        world.player.x = (short) (wolf.x - 50);
        world.player.y = wolf.y;
        world.target = wolf;
        // The player's hp came with its info: 100 + 20 a level.
        waitUntil("player hp", new Condition() {
            public boolean holds() {
                return world.player.hp == 500;
            }
        });
        final int playerHp = world.player.hp;
        world.attack(false);
        waitUntil("chasing", new Condition() {
            public boolean holds() {
                return wolf.state == Monster2.STATE_FOLLOW || wolf.target == world.player;
            }
        });
        waitUntil("struck", new Condition() {
            public boolean holds() {
                return world.player.hp < playerHp;
            }
        });
        // Hit it down: it dies, is not drawn while it waits, and comes back at its spawn point.
        for (int i = 0; i < 40 && wolf.hp > 0; i++) {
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
        assertTrue(world.target != wolf);
        Thread.sleep(300);
        assertTrue("gone while dead", monster(108) == null || monster(108).hp <= 0);
        // Back after its respawn delay, at its spawn point with its hp.
        for (int i = 0; i < 80 && (monster(108) == null || monster(108).hp <= 0); i++) {
            Thread.sleep(100);
        }
        assertEquals(90, monster(108).hp);
        assertEquals(140, monster(108).x);
    }

    @Test
    public void eachKindGivesItsStepAndEffectClass() throws Exception {
        String[] steps = {"StepAction", "HitReaction", "HitStateUpdater", "HitHandler", "MissHandler",
            "TrailHandler", "HitSkill", "LoopAnimationAction", "DirectHitSkill"};
        for (int slot = 0; slot < steps.length; slot++) {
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
        String[] effects = {"Enemy", "BeamEffect", "OrbitEffect", "HomingShot", "Projectile2", "HomingSprite",
            "SpinningEffect", "Missile", "Missile", "HomingMissile", "Projectile", "ArcEffect", "ScatterEffect",
            "Missile", "Missile", "DamagePopup", "HomingSpark", "ParticleGroup", "BounceEffect"};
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
    }
}
