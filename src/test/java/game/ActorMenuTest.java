package game;

import static game.Emulator.choose;
import static game.Emulator.frames;
import static game.Emulator.key;
import static game.Emulator.press;
import static game.Emulator.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.chen.javax.lcdui.log.MIDhack;
import game.Emulator.Condition;
import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.WorldObject;
import unnamed.Camera;
import unnamed.ChatScreen;
import unnamed.GameCharacter;
import unnamed.GameMain;
import unnamed.ItemTable;
import unnamed.MenuItem;
import unnamed.Settings;
import unnamed.SettingsManager;
import unnamed.TimerLabel;
import unnamed.ValueStore;

/** Acting on a selected actor (J5) and the upgrade menu (J8), against the stand-in server. */
public class ActorMenuTest {
    /**
     * One server connection shared by every test in the class.
     */
    private static StandInServer server;

    @BeforeClass
    public static void connect() throws Exception {
        server = new StandInServer().connect();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** In the world as character 1 (Kiemkhach, map 1) with its actors, nothing open. */
    private static Camera enter() throws Exception {
        // Each test enters the world again, but static state such as Settings.values carries over
        // between tests.
        return server.enterWorld(1);
    }

    /** The world's left soft key (ActionRunner -> runSelected). */
    private static void leftSoftKey() {
        // Runs the soft key's action directly instead of sending a key event.
        GameMain.world.leftCommand.action.execute();
    }

    /**
     * Labels must match exactly.
     */
    private static boolean hasRow(String label) {
        for (int i = 0; i < GameMain.menu.items.size(); i++) {
            if (((MenuItem) GameMain.menu.items.elementAt(i)).label.equals(label)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theActorMenuOfAnotherPlayerSendsItsRequest() throws Exception {
        Camera world = enter();
        // The focus is set directly to actor 2 instead of being chosen with keys.
        world.focus = (GameCharacter) world.findActor(2);
        leftSoftKey();
        choose("Thông tin");
        // waitFor must find the request line the client sent.
        assertNotNull(server.waitFor("showInfo id=2"));
    }

    @Test
    public void anUpgradeMenuEntryOpensItsPage() throws Exception {
        Camera world = enter();
        leftSoftKey();
        choose("Nâng cấp");
        choose("Khóa trang bị");
        assertSame(SettingsManager.getInstance(), GameMain.currentScreen);
        assertEquals("Khóa trang bị", SettingsManager.getInstance().title);
        // The right command is Đóng, which refreshes the world and returns to it.
        SettingsManager.getInstance().rightCommand.action.execute();
        assertSame(world, GameMain.currentScreen);
        // Inlay opens the bag in its mode.
        leftSoftKey();
        choose("Nâng cấp");
        choose("Khảm");
        assertSame(ChatScreen.getInstance(), GameMain.currentScreen);
        assertEquals("Khảm", ChatScreen.getInstance().statusText);
        // Closed so the next test does not start with the bag open.
        ChatScreen.getInstance().close();
    }

    @Test
    public void aSettingValueIsKeptAcrossARestartOnItsOwnSide() throws Exception {
        Camera world = enter();
        // Read before the edit, to prove the first side is not touched.
        int first = Settings.values.firstValues[0];
        leftSoftKey();
        choose("Nâng cấp");
        choose("Khóa trang bị");
        // Page 3 edits the second values: right raises row 0, the centre key sets it.
        int value = Settings.values.secondValues[0] + 1;
        // One RIGHT raises the value not yet set by one, and the centre key then stores and saves
        // it.
        press(key(Canvas.RIGHT));
        SettingsManager.getInstance().centerCommand.action.execute();
        assertEquals(value, Settings.values.secondValues[0]);
        assertEquals(first, Settings.values.firstValues[0]);
        // ItemTable row 0 follows the second values at once.
        assertEquals(value, ItemTable.rows[0][0].value);
        SettingsManager.getInstance().rightCommand.action.execute();
        // A restart: fresh values, read back from the record store.
        Settings.values = new ValueStore();
        ItemTable.rows[0][0].value = 0;
        Settings.load();
        assertEquals(value, Settings.values.secondValues[0]);
        assertEquals(first, Settings.values.firstValues[0]);
        assertEquals(value, ItemTable.rows[0][0].value);
    }

    @Test
    public void zeroMovesTargetAndFocusToTheNearestWhoseMenuAndLineFollow() throws Exception {
        final Camera world = enter();
        // Phapsu99 was the target; the player stands next to the shop NPC and taps 0.
        world.target = world.focus = (GameCharacter) world.findActor(2);
        world.player.x = 200;
        world.player.y = 160;
        // Key 0 is sent as a real key event through the emulator's display, not through an action.
        DisplayAccess display = MIDletBridge.getMIDletAccess(MIDhack.m).getDisplayAccess();
        display.keyPressed('0');
        display.keyReleased('0');
        // The key takes effect in a later frame, so the test polls instead of asserting at once.
        waitUntil("0 took the shop NPC", new Condition() {
            public boolean holds() {
                return world.target == world.findActor(201) && world.focus == world.target;
            }
        });
        leftSoftKey();
        choose("Chọn");
        choose("Nói chuyện");
        // Her type's line from the server, in a bubble over her.
        Field f = Camera.class.getDeclaredField("bubbles");
        f.setAccessible(true);
        Object[] bubble = (Object[]) ((Vector) f.get(world)).lastElement();
        assertSame(world.focus, bubble[0]);
        assertEquals("Thuốc tốt đây, mua đi con!", bubble[1]);
    }

    @Test
    public void npcTypesEitherListCommandsOrActAtOnce() throws Exception {
        Camera world = enter();
        // An item picked in the bag, which is then closed, is the one given to an NPC.
        leftSoftKey();
        choose("Hành trang");
        ChatScreen.current.centerCommand.action.execute();
        GameMain.closeMenu();
        ChatScreen.current.rightCommand.action.execute();
        // The shop NPC (type 7) lists its commands; an option goes by its index.
        world.focus = (GameCharacter) world.findActor(201);
        assertEquals(7, ((WorldObject) world.focus).type);
        leftSoftKey();
        choose("Chọn");
        // "Lựa chọn 2" is sent as index 1: labels count from 1, the request from 0.
        choose("Lựa chọn 2");
        assertNotNull(server.waitFor("selectItem index=1 flag=0"));
        assertFalse(GameMain.menu.visible);
        leftSoftKey();
        choose("Chọn");
        choose("Đưa vật phẩm");
        assertNotNull(server.waitFor("apply id=201 type=7 value=1"));
        // The code box: Ok sends the text and closes, Hủy resets the mode.
        leftSoftKey();
        choose("Chọn");
        choose("Nhập mã");
        assertSame(GameMain.inputScreen, GameMain.dialog);
        GameMain.inputScreen.inputField.setText("QUA123");
        // The left command is Ok, which sends the text and closes the box.
        GameMain.inputScreen.leftCommand.action.execute();
        assertNotNull(server.waitFor("select text=QUA123"));
        assertNull(GameMain.dialog);
        // The guard (type 2) acts at once: a timed select, no list.
        world.focus = (GameCharacter) world.findActor(203);
        leftSoftKey();
        choose("Chọn");
        assertNotNull(server.waitFor("select actorId=203 mode=0"));
        assertFalse(GameMain.menu.visible);
    }

    @Test
    public void timerLabelChoicesOnlyNextToALabel() throws Exception {
        Camera world = enter();
        // 200 px away, the label is out of reach at first.
        TimerLabel label = new TimerLabel(9, -1, world.player.x + 200, world.player.y, "Rương", 0, 60, true, (byte) 0, (byte) 0);
        Camera.actors.addElement(label);
        // Two frames pass so the world sees the label before the menu is built.
        frames(2);
        leftSoftKey();
        assertFalse(hasRow("Lựa chọn 4"));
        GameMain.closeMenu();
        // Moved to 10 px from the player, within reach.
        label.x = (short) (world.player.x + 10);
        frames(2);
        leftSoftKey();
        choose("Lựa chọn 4");
        assertNotNull(server.waitFor("sendChoice kind=4 index=9"));
        Camera.actors.removeElement(label);
    }

    @Test
    public void tabPanelsOpenSwitchReturnToTheLastAndClose() throws Exception {
        Camera world = enter();
        leftSoftKey();
        choose("Bảng");
        choose("Bảng A: Nhân vật");
        assertSame(Camera.tabA, Camera.currentScreen);
        frames(2);
        assertEquals("Đóng", world.rightCommand.label);
        // A row of tab A: the way back to the spawn point.
        Camera.tabA.selectedIndex = 1;
        press(key(Canvas.FIRE));
        assertNotNull(server.waitFor("apply id=1 type=0 value=" + world.heroSpawn));
        // Tab A's last row switches to tab B; "Bảng trước" brings tab A back.
        Camera.tabA.selectedIndex = 3;
        press(key(Canvas.FIRE));
        assertSame(Camera.tabB, Camera.currentScreen);
        frames(2);
        leftSoftKey();
        choose("Bảng");
        choose("Bảng trước");
        // Three frames for the switch back to tab A to take effect.
        frames(3);
        assertSame(Camera.tabA, Camera.currentScreen);
        // Đóng closes the panel and the right key is Auto again.
        world.rightCommand.action.execute();
        frames(3);
        assertNull(Camera.currentScreen);
        // With the panel closed, the right key goes back to Auto.
        assertEquals("Auto", world.rightCommand.label);
    }
}
