/*
 * JUnit tests that drive the running game through the emulator's display, by pressing and
 * releasing keys and running form commands. They then check the game's menu, input box and current
 * screen, and which request lines the server logs. Every test starts from reset, which restores
 * the add-on form fields, opens and leaves the auto-key form and re-enters the world. The tap,
 * hold, select, choose, waitShown and waitFor helpers wrap the key events and the polling that the
 * threaded UI needs. Tests that start add-on worker threads stop them in finally blocks, so the
 * next test does not see them running.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.chen.javax.lcdui.log.KeyLog;
import com.chen.javax.lcdui.log.MIDhack;
import ixtatec.microedition.midlet.MiDlet;
import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;
import unnamed.Actor;
import unnamed.AutoChatMenuAction;
import unnamed.AutoKeyHandler;
import unnamed.AvoidModeController;
import unnamed.GameCharacter;
import unnamed.GameMain;
import unnamed.HintScreen;
import unnamed.MenuItem;
import unnamed.MonsterActor;
import unnamed.ShopScreen;
import unnamed.ToggleMessengerAction;

/** Job J12, the add-on: the auto-key forms and taps, auto chat, auto PM and avoid mode. */
public class AddOnTest {
    /** The add-on's set key as MiDlet sets it; the tests keep that default. */
    private static final int SET_KEY = '1';
    /**
     * Raw key codes for down, right and the left soft key; keyListField entries and select use
     * these numbers directly.
     */
    private static final int DOWN = -2;
    private static final int RIGHT = -4;
    private static final int LEFT_SOFT = -6;

    /**
     * Shared by every test: connect opens the server connection once and stopServer closes it
     * once.
     */
    private static StandInServer server;
    private static MiDlet midlet;

    @BeforeClass
    public static void connect() throws Exception {
        server = new StandInServer().connect();
        // The add-on's MIDlet, whose forms and fields the tests fill in.
        midlet = MiDlet.m;
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void reset() throws Exception {
        // Puts the alert choice, tap list and check period back to their defaults, so a value left
        // by an earlier test cannot change this test's taps.
        midlet.alertChoice.setSelectedIndex(0, true);
        midlet.keyListField.setString("");
        midlet.checkPeriodField.setString("100");
        // Holding the set key turns auto off and opens the form; the game is then shown again.
        display().keyRepeated(SET_KEY);
        // waitShown polls for up to 2 s (100 x 20 ms) and fails if the form never becomes current.
        waitShown(midlet.autoKeyForm);
        MIDhack.d.setCurrent(GameMain.canvas);
        waitShown(GameMain.canvas);
        // Kiemkhach on map 1, with Phapsu99, Cungthu and the guard Lính gác (type 2) around.
        server.enterWorld(1);
    }

    @Test
    public void heldSetKeyOpensTheFormAndTheListedKeyIsTappedIntoTheGameAtItsInterval() throws Exception {
        DisplayAccess display = display();
        display.keyPressed(SET_KEY);
        display.keyRepeated(SET_KEY);
        display.keyReleased(SET_KEY);
        waitShown(midlet.autoKeyForm);

        // "Chọn phím" shows a key-capture canvas; the loop waits up to 2 s for a canvas other than
        // the game's to be current before sending DOWN to it.
        choose("Chọn phím");
        for (int i = 0; i < 100 && !(MIDhack.d.getCurrent() instanceof Canvas && MIDhack.d.getCurrent() != GameMain.canvas); i++) {
            Thread.sleep(20);
        }
        display().keyPressed(DOWN);
        waitShown(midlet.addKeyForm);
        // The captured code fills keyCodeField; with 1 second it is added to the list as "-2:1",
        // code and seconds joined by a colon.
        assertEquals(String.valueOf(DOWN), midlet.keyCodeField.getString());
        midlet.secondsField.setString("1");
        choose("Thêm");
        waitShown(midlet.autoKeyForm);
        assertEquals("-2:1", midlet.keyListField.getString());
        choose("Vào game");
        waitShown(GameMain.canvas);

        // The taps move the selection of an open menu, as the user's own down key does.
        new AutoChatMenuAction().execute();
        tap(SET_KEY);
        // The first tap comes at once, the next ones a second apart.
        assertEquals(1, GameMain.menu.selectedIndex);
        // Records the times of the next two selection changes. start is taken about 200 ms after
        // the immediate tap, so a 1 s interval puts the next move near 0.8 s (0.5 to 1.1 s
        // accepted) and the one after it 0.9 to 1.3 s later.
        long[] moves = new long[2];
        int seen = 0;
        int index = GameMain.menu.selectedIndex;
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 2600;
        while (System.currentTimeMillis() < end && seen < moves.length) {
            if (GameMain.menu.selectedIndex != index) {
                index = GameMain.menu.selectedIndex;
                moves[seen++] = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        assertEquals(2, seen);
        assertTrue("first " + (moves[0] - start), moves[0] - start >= 500 && moves[0] - start <= 1100);
        long gap = moves[1] - moves[0];
        assertTrue("gap " + gap, gap >= 900 && gap <= 1300);

        // The second set-key tap turns auto off, so no move may happen in 1.3 s, which is longer
        // than one interval.
        tap(SET_KEY);
        index = GameMain.menu.selectedIndex;
        Thread.sleep(1300);
        assertEquals(index, GameMain.menu.selectedIndex);
    }

    @Test
    public void tappedArrowsWalkThePlayerAStepATap() throws Exception {
        // Each tapped RIGHT should make the player send a target 24 px further right; the trailing
        // space in the expected line ends the x value.
        int x = GameMain.world.player.x;
        midlet.keyListField.setString(RIGHT + ":1");
        tap(SET_KEY);
        // finally turns auto off again, so the taps stop even when an assert fails.
        try {
            assertNotNull(server.waitFor("sendTarget id=1 x=" + (x + 24) + " "));
            assertNotNull(server.waitFor("sendTarget id=1 x=" + (x + 48) + " "));
        } finally {
            tap(SET_KEY);
        }
    }

    @Test
    public void holdingTheRecordersStopKeyEndsARecordingAndOpensOnlyTheRecordersMenu() throws Exception {
        // Resetting the private index makes the recorder's menu open on row 0, which the FIRE tap
        // then picks.
        RecorderTest.setStatic(KeyLog.class, "selectedIndex", 0);
        hold('*');                         // the recorder's start key: its menu, on "Recording"
        tap(Emulator.key(Canvas.FIRE));
        assertEquals(4, recorderMode());
        hold('#');                         // its stop key
        assertSame(GameMain.canvas, MIDhack.d.getCurrent());
        assertEquals(2, recorderMode());   // the recorder's menu
        tap(-7);                           // leaves it
    }

    /** A key held past the recorder's hold time, with a repeat meanwhile as the phone sends it. */
    private static void hold(int keyCode) throws InterruptedException {
        // The waits put 700 ms between press and release, past the recorder's hold time; the last
        // 100 ms lets the game act on the release.
        display().keyPressed(keyCode);
        Thread.sleep(300);
        display().keyRepeated(keyCode);
        Thread.sleep(400);
        display().keyReleased(keyCode);
        Thread.sleep(100);
    }

    /**
     * KeyLog.mode is a private static field, so it is read by reflection with a null target.
     */
    private static int recorderMode() throws Exception {
        Field mode = KeyLog.class.getDeclaredField("mode");
        mode.setAccessible(true);
        return mode.getInt(null);
    }

    @Test
    public void digitsTypedQuicklyIntoThePriceBoxStayAsTypedWithTheSetKeyAndTheRecordersKeys() throws Exception {
        // Shows the shop, runs its action and picks Bán, so that the price input box opens; the
        // 200 ms wait lets it come up.
        ShopScreen sell = new ShopScreen();
        sell.show();
        sell.execute();
        select("Bán");
        Thread.sleep(200);
        // The set key followed by '2' must give "12": with the box open, the set key reaches it as
        // a digit.
        tap(SET_KEY);
        tap('2');
        assertEquals("12", GameMain.inputScreen.inputField.getText());
        GameMain.inputScreen.inputField.setText("");
        // As MicroEmulator's window gives "900" typed fast: a press may come before the last release.
        display().keyPressed('9');
        display().keyReleased('9');
        display().keyPressed('0');
        display().keyPressed('0');
        display().keyReleased('0');
        display().keyReleased('0');
        // 800 ms lets every event be handled; mode must still be 0 afterwards, so the recorder did
        // not act on the digits.
        Thread.sleep(800);
        assertEquals("900", GameMain.inputScreen.inputField.getText());
        assertEquals(0, recorderMode());
        // Ok sends the sale: item 1, slot 0, price 900.
        GameMain.inputScreen.leftCommand.action.execute();
        assertNotNull(server.waitFor("sendSaleInfo itemId=1 slot=0 price=900"));
    }

    @Test
    public void autoChatSendsTheStoredLinesInTurnEveryThreeSeconds() throws Exception {
        // finally clears hintsOn so the HintScreen loop ends even if an assert fails.
        try {
            new AutoChatMenuAction().execute();
            select("Auto chat");
            select("Nội dung");
            // "Nội dung" opens a TextBox; the two newline-separated lines become the stored chat
            // lines.
            TextBox box = (TextBox) waitFor(TextBox.class);
            box.setString("xin chao\nmua do");
            choose("OK");
            waitShown(GameMain.canvas);
            select("Bật");

            // The first line goes out at once and the second about 3 s later (2.5 to 3.7 s
            // accepted). After 3.3 s more, the list has wrapped and the first line has been sent a
            // second time.
            assertNotNull(server.waitFor("send text=xin chao"));
            long first = System.currentTimeMillis();
            assertNotNull(server.waitFor("send text=mua do"));
            long gap = System.currentTimeMillis() - first;
            assertTrue("gap " + gap, gap >= 2500 && gap <= 3700);
            assertEquals(1, server.count("send text=xin chao"));
            Thread.sleep(3300);
            assertEquals(2, server.count("send text=xin chao"));
        } finally {
            HintScreen.hintsOn = false;
        }
    }

    @Test
    public void autoPmMessagesEachNearbyCharacterOnce() throws Exception {
        // A character whose name has not come yet is passed over.
        GameMain.world.actors.insertElementAt(character(11, null, 0), 0);
        try {
            new AutoChatMenuAction().execute();
            select("Auto PM");
            TextBox box = (TextBox) waitFor(TextBox.class);
            box.setString("chao ban");
            choose("OK");
            waitShown(GameMain.canvas);
            select("Bật");

            // Each named character near the player gets the message once within 2.5 s; the
            // player's own name and the guard get none.
            assertNotNull(server.waitFor("sendMessage name=Phapsu99 text=chao ban"));
            assertNotNull(server.waitFor("sendMessage name=Cungthu text=chao ban"));
            Thread.sleep(2500);
            assertEquals(1, server.count("sendMessage name=Phapsu99"));
            assertEquals(1, server.count("sendMessage name=Cungthu"));
            assertEquals(0, server.count("sendMessage name=Kiemkhach"));
            assertEquals(0, server.count("sendMessage name=Lính gác"));
        } finally {
            // Toggles AutoMessenger off again, since the test turned it on, so its loop ends.
            new ToggleMessengerAction().execute();
        }
    }

    @Test
    public void anEmptySetKeyFieldLeavesEveryKeyToTheGame() throws Exception {
        // With an empty set-key field, the DOWN tap moves the open menu one row and the index is
        // still 1 after a repeat.
        midlet.toggleKeyField.setString("");
        try {
            new AutoChatMenuAction().execute();
            tap(DOWN);
            display().keyRepeated(DOWN);
            assertEquals(1, GameMain.menu.selectedIndex);
            GameMain.closeMenu();
        } finally {
            // finally restores the set key so that reset and later tests find it.
            midlet.toggleKeyField.setString(String.valueOf(SET_KEY));
        }
    }

    @Test
    public void tapListSplitsIntoCodeAndSecondsEntries() {
        // split cuts at each separator: the list on commas, then each entry on the colon into code
        // and seconds.
        assertArrayEquals(new String[] {"53:2", "-2:10"}, AutoKeyHandler.split("53:2,-2:10", ','));
        assertArrayEquals(new String[] {"-2", "10"}, AutoKeyHandler.split("-2:10", ':'));
        // An empty list or a trailing comma leaves an empty entry, which is a bad number.
        assertArrayEquals(new String[] {""}, AutoKeyHandler.split("", ','));
        assertArrayEquals(new String[] {"53:2", ""}, AutoKeyHandler.split("53:2,", ','));
    }

    @Test
    public void aBadNumberIsCaughtAutoTurnsOnWithoutTapsAndTheKeysStillWork() throws Exception {
        // Three bad inputs: seconds that are not a number, no seconds part, and an empty check
        // period.
        String[][] bad = {{"-2:x", "100"}, {"-2", "100"}, {"-2:1", ""}};
        // Alert choice 1 makes each set-key toggle show an Alert, which waitFor catches.
        midlet.alertChoice.setSelectedIndex(1, true);
        for (int i = 0; i < bad.length; i++) {
            midlet.keyListField.setString(bad[i][0]);
            midlet.checkPeriodField.setString(bad[i][1]);
            new AutoChatMenuAction().execute();
            tap(SET_KEY);
            Alert alert = (Alert) waitFor(Alert.class);
            assertEquals("B\u00e2\u0323t auto", alert.getString());
            MIDhack.d.setCurrent(GameMain.canvas);
            waitShown(GameMain.canvas);
            // After 1.2 s with auto on, the menu must still be on row 0, because no taps were
            // parsed; a manual DOWN must still move it.
            Thread.sleep(1200);
            assertEquals(bad[i][0], 0, GameMain.menu.selectedIndex);
            tap(DOWN);
            assertEquals(bad[i][0], 1, GameMain.menu.selectedIndex);
            // The second tap shows the other alert message and leaves the state as it was, ready
            // for the next bad input.
            tap(SET_KEY);
            alert = (Alert) waitFor(Alert.class);
            assertEquals("T\u0103\u0301t auto", alert.getString());
            MIDhack.d.setCurrent(GameMain.canvas);
            waitShown(GameMain.canvas);
        }
    }

    @Test
    public void eachAvoidModeAttacksOnlyTheTargetsItNames() throws Exception {
        // A monster standing next to the player, the non-character target for the avoid modes.
        MonsterActor wolf = new MonsterActor();
        wolf.id = 101;
        wolf.type = 1;
        wolf.label = "Sói xám";
        wolf.hp = 100;
        wolf.x = (short) (GameMain.world.player.x + 10);
        wolf.y = GameMain.world.player.y;
        try {
            avoidMode("Người");
            assertAttacked(true, character(7, "Phapsu99", 0));
            assertAttacked(false, wolf);
            avoidMode("Bang");
            assertAttacked(false, character(7, "Phapsu99", 0));
            assertAttacked(true, character(1, "Kiemkhach", 0));
            avoidMode("Chỉ chọn giao NPC thẻ");
            assertAttacked(true, wolf);
            assertAttacked(false, character(8, "TaThongLinh", 0));
            assertAttacked(false, character(9, "huuthonglinh", 0));
            assertAttacked(false, character(10, "tranthonglinh", 0));
            avoidMode("Tắt");
            assertAttacked(false, character(7, "Phapsu99", 0));
        } finally {
            avoidMode("Tắt");
        }
    }

    /** Sets the world's target and checks whether the avoid worker attacks it within 0.5 s. */
    private static void assertAttacked(boolean attacked, Actor target) throws Exception {
        // An attack shows as a select line with mode=1 for the target's id; comparing counts
        // before and after ignores lines from earlier tests.
        String line = "select actorId=" + target.id + " mode=1";
        int before = server.count(line);
        GameMain.world.target = target;
        // The worker gets 0.5 s with the target set; clearing it and waiting 0.3 s more lets a
        // late request arrive before counting.
        Thread.sleep(500);
        GameMain.world.target = null;
        Thread.sleep(300);
        assertEquals(target.getName(), attacked, server.count(line) > before);
    }

    private static void avoidMode(String name) {
        // Presses the avoid item at most four times until its label names the wanted mode. Each
        // press reopens the menu, so it is closed afterwards, and the assert fails if the mode was
        // never reached.
        for (int i = 0; i < 4 && !AvoidModeController.getModeLabel().equals("Tránh: " + name); i++) {
            new AvoidModeController().execute();
        }
        GameMain.closeMenu();
        assertEquals("Tránh: " + name, AvoidModeController.getModeLabel());
    }

    /** A character where the player stands (in its reach). */
    private static GameCharacter character(int id, String name, int type) {
        // Placed on the player's coordinates so it is in reach; the name may be null, as the auto
        // PM test uses for a character whose name has not come yet.
        GameCharacter c = new GameCharacter();
        c.id = (short) id;
        c.name = name;
        c.type = (byte) type;
        c.x = GameMain.world.player.x;
        c.y = GameMain.world.player.y;
        return c;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MIDhack.m).getDisplayAccess();
    }

    /** A key press and release on the shown screen, then time for the game loop to act on it. */
    private static void tap(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        Thread.sleep(200);
    }

    /** Picks a row of the game's popup menu with the down and left soft keys. */
    private static void select(String label) throws InterruptedException {
        // Waits up to 1 s for the menu, taps DOWN until the row is selected, then runs it with the
        // left soft key; fails when no row has the label.
        for (int i = 0; i < 50 && !GameMain.menu.visible; i++) {
            Thread.sleep(20);
        }
        Vector items = GameMain.menu.items;
        for (int i = 0; i < items.size(); i++) {
            if (((MenuItem) items.elementAt(i)).label.equals(label)) {
                while (GameMain.menu.selectedIndex != i) {
                    tap(DOWN);
                }
                tap(LEFT_SOFT);
                return;
            }
        }
        fail("no menu row " + label);
    }

    /** Runs the shown form's command with this label, as its soft key does. */
    private static void choose(String label) {
        DisplayAccess display = display();
        // Looks the command up on the current UI and runs it through commandAction, so the form's
        // own listener handles it as if a soft key had been pressed.
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                display.commandAction(command, display.getCurrent());
                return;
            }
        }
        fail("no command " + label);
    }

    private static void waitShown(Object screen) throws InterruptedException {
        for (int i = 0; i < 100 && MIDhack.d.getCurrent() != screen; i++) {
            Thread.sleep(20);
        }
        assertSame(screen, MIDhack.d.getCurrent());
    }

    /**
     * Polls for up to 2 s for a current displayable of the given class, fails with that
     * displayable's description otherwise, and returns it.
     */
    private static Object waitFor(Class kind) throws InterruptedException {
        for (int i = 0; i < 100 && !kind.isInstance(MIDhack.d.getCurrent()); i++) {
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(MIDhack.d.getCurrent()), kind.isInstance(MIDhack.d.getCurrent()));
        return MIDhack.d.getCurrent();
    }
}
