package game;

import static game.Emulator.key;
import static game.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.Camera;
import unnamed.CharacterCreateScreen;
import unnamed.CharacterSelectScreen;
import unnamed.EventSender;
import unnamed.GameCharacter;
import unnamed.GameMain;
import unnamed.ListScreen;
import unnamed.MenuItem;
import unnamed.RadarSweep;
import unnamed.ScrollListScreen;
import unnamed.ServerInfo;

/** Job J2: connect, pick a server, create and select a character, enter and leave the world. */
public class ConnectTest {
    private static final String WORLD = "server|Máy chủ Một|19201|1\n"
        + "server|Máy chủ Hai|19202|0\n"
        + "map|1|Làng\n"
        + "char|1|Kiemkhach|0|12|1|0|0|1|240|200|5000\n"
        + "char|2|Phapsu99|1|8|11|1|1|1|260|220|1200\n";
    /**
     * The key codes these tests press for the left and right soft keys.
     */
    private static final int LEFT_SOFT = -6;
    private static final int RIGHT_SOFT = -7;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The MIDlet starts only once per JVM, but the shared game state is reset before every
        // test.
        Emulator.start();
        Emulator.reset();
        // These static screen instances outlive a test in the same JVM, so they are cleared here.
        CharacterSelectScreen.instance = null;
        CharacterCreateScreen.instance = null;
        File world = File.createTempFile("world", ".txt");
        world.deleteOnExit();
        // Written as UTF-8 because the server and character names hold Vietnamese letters.
        Writer out = new OutputStreamWriter(new FileOutputStream(world), "UTF-8");
        out.write(WORLD);
        out.close();
        server = new StandInServer(world.getPath());
    }

    @After
    public void tearDown() {
        // Closes the server even when the test failed, so the next test starts with a new one.
        server.close();
    }

    /**
     * Polls up to 100 × 50 ms = 5 s for a screen of this kind, fails if none appears, and returns
     * it.
     */
    private static Object waitForScreen(Class kind) throws InterruptedException {
        for (int i = 0; i < 100 && !kind.isInstance(GameMain.currentScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue("screen " + kind.getName() + " expected, was " + GameMain.currentScreen,
            kind.isInstance(GameMain.currentScreen));
        return GameMain.currentScreen;
    }

    /** An alert is the message box with only "Đóng" (a waiting box has no command). */
    private static void assertAlert() {
        // The message box fills the overlay slot, and only an alert has "Đóng" on its right
        // command.
        assertSame(ScrollListScreen.getInstance(), GameMain.dialog);
        assertEquals("Đóng", GameMain.dialog.rightCommand.label);
    }

    /** Opens the world's game menu with the left soft key and runs the row with that label. */
    private static void chooseFromGameMenu(String label) throws InterruptedException {
        press(LEFT_SOFT);
        assertTrue(GameMain.menu.visible);
        // Stays -1 when the label is missing, and the assert below then fails. If labels repeat,
        // the last row with the label wins.
        int index = -1;
        for (int i = 0; i < GameMain.menu.items.size(); i++) {
            if (((MenuItem) GameMain.menu.items.elementAt(i)).label.equals(label)) {
                index = i;
            }
        }
        assertTrue(label + " in the game menu", index >= 0);
        // The DOWN presses count from the first row, so this relies on the menu opening with row 0
        // selected.
        for (int i = 0; i < index; i++) {
            press(key(Canvas.DOWN));
        }
        // The second left soft key press runs the selected row.
        press(LEFT_SOFT);
    }

    private CharacterSelectScreen connectAndPickServer() throws Exception {
        server.connect();
        // The left soft key press picks the first server of the list.
        press(LEFT_SOFT);
        return (CharacterSelectScreen) waitForScreen(CharacterSelectScreen.class);
    }

    @Test
    public void connectingListsTheServersAndPickingOneListsTheCharacters() throws Exception {
        // Connects directly through EventSender, so the test sees the list that this connect alone
        // produces.
        EventSender.getInstance().connect(server.address());
        ListScreen list = (ListScreen) waitForScreen(ListScreen.class);
        assertEquals("handshake", server.waitFor("handshake"));
        assertEquals(2, list.items.size());
        assertEquals("Máy chủ Hai", ((ServerInfo) list.items.elementAt(1)).nickname);
        // The "loading" box of the connect does not stay over the list.
        Thread.sleep(300);
        assertNull(GameMain.dialog);

        // DOWN selects the second server. Its port, 19202, is what pickServer must send.
        press(key(Canvas.DOWN));
        press(LEFT_SOFT);
        assertEquals("pickServer port=19202", server.waitFor("pickServer"));
        CharacterSelectScreen select = (CharacterSelectScreen) waitForScreen(CharacterSelectScreen.class);
        assertEquals(2, select.characters.length);
        assertEquals("Phapsu99", ((GameCharacter) select.characters[1]).name);
    }

    @Test
    public void createSendsOnlyANameOfAtLeast4CharactersWithClassAndStyle() throws Exception {
        CharacterSelectScreen select = connectAndPickServer();
        press(key(Canvas.UP)); // wraps to the "create" row
        press(LEFT_SOFT);
        CharacterCreateScreen create = (CharacterCreateScreen) waitForScreen(CharacterCreateScreen.class);

        // Keys 2, 3 and 4 type a three-letter name. Create must refuse it with an alert and stay
        // on the create screen.
        press('2');
        press('3');
        press('4');
        press(LEFT_SOFT);
        assertAlert();
        assertSame(create, GameMain.currentScreen);
        // The right soft key is "Đóng" and closes the alert.
        press(RIGHT_SOFT);
        assertNull(GameMain.dialog);

        // '5' is also the centre key's index; typed on the name row it must stay a letter.
        press('5');
        // The three letters stay in the field, and '5' adds the fourth.
        assertEquals("adgj", create.nameField.getText());
        // The DOWN and RIGHT presses move through the rows under the name and change their values.
        // The request asserted below shows the result.
        press(key(Canvas.DOWN));
        press(key(Canvas.RIGHT));
        press(key(Canvas.RIGHT));
        press(key(Canvas.DOWN));
        press(key(Canvas.RIGHT));
        press(key(Canvas.DOWN));
        press(key(Canvas.RIGHT));
        press(LEFT_SOFT);

        // The first create the server sees is the valid one: the 3-letter name was never sent.
        assertEquals("createCharacter name=adgj characterClass=2 styleId=22 styleIndex=1 variant=1",
            server.waitFor("createCharacter"));
        // The new character arrives after the request, so this polls up to 5 s for it to become
        // the third entry.
        for (int i = 0; i < 100 && select.characters.length != 3; i++) {
            Thread.sleep(50);
        }
        assertEquals(3, select.characters.length);
        assertEquals("adgj", ((GameCharacter) select.characters[2]).name);
        assertSame(select, GameMain.currentScreen);
    }

    @Test
    public void selectingShowsTheRadarUntilTheMapArrivesThenThePlayerStandsInTheWorld() throws Exception {
        CharacterSelectScreen select = connectAndPickServer();
        // Runs the select action on this thread, so the radar screen can be checked before any
        // reply arrives.
        select.leftCommand.action.execute();
        assertSame(RadarSweep.getInstance(), GameMain.currentScreen);

        // Polls up to 5 s for the world to replace the radar once the map arrives.
        for (int i = 0; i < 100 && GameMain.currentScreen != GameMain.world; i++) {
            Thread.sleep(50);
        }
        assertSame(GameMain.world, GameMain.currentScreen);
        assertEquals("selectCharacter skinIndex=1 mode=1", server.waitFor("selectCharacter"));
        assertEquals("Kiemkhach", GameMain.world.player.name);
        assertEquals(240, GameMain.world.player.x);
        assertTrue(Camera.actors.contains(GameMain.world.player));
        assertNull(GameMain.dialog);
    }

    @Test
    public void logOutAndBackToTheListLeaveTheWorldAndDisconnectEndsTheSession() throws Exception {
        connectAndPickServer();
        // The left soft key on the select screen enters the world with the first character.
        press(LEFT_SOFT);
        waitForScreen(Camera.class);

        // "Nâng cấp" > "Đăng xuất" asks first; "Có" sends command 6 (ExitTask).
        chooseFromGameMenu("Nâng cấp");
        // "Đăng xuất" must be the last row of this submenu.
        int logout = GameMain.menu.items.size() - 1;
        assertEquals("Đăng xuất", ((MenuItem) GameMain.menu.items.elementAt(logout)).label);
        // A single UP from the first row wraps to that last row.
        press(key(Canvas.UP));
        press(LEFT_SOFT);
        assertSame(ScrollListScreen.getInstance(), GameMain.dialog);
        // The left soft key confirms the question box ("Có").
        press(LEFT_SOFT);
        assertEquals("logOut", server.waitFor("logOut"));
        waitForScreen(CharacterSelectScreen.class);
        assertFalse(GameMain.menu.visible);
        assertNull(GameMain.dialog);
        // Logging out must also empty Camera.actors, so a later session does not start with stale
        // actors.
        assertTrue("the last session's actors are gone", Camera.actors.isEmpty());

        // "Chọn nhân vật" of the game menu goes back to the list as well (ReturnToCharactersAction).
        press(LEFT_SOFT);
        waitForScreen(Camera.class);
        chooseFromGameMenu("Chọn nhân vật");
        waitForScreen(CharacterSelectScreen.class);

        // "Ngắt kết nối" closes the link on purpose: the world is empty and the user is told.
        press(LEFT_SOFT);
        waitForScreen(Camera.class);
        chooseFromGameMenu("Ngắt kết nối");
        assertNotNull(server.waitFor("disconnect"));
        assertSame(GameMain.world, GameMain.currentScreen);
        assertNull(GameMain.world.player);
        assertTrue(Camera.actors.isEmpty());
        assertAlert();

        // Its "Đóng" connects again as the start does, to the .jad's server: a server, a character, play.
        String jad = GameMidlet.midlet.getAppProperty("Game-Server");
        int port = Integer.parseInt(jad.substring(jad.lastIndexOf(':') + 1));
        StandInServer start = new StandInServer("stubs/server/world.txt", port);
        try {
            press(RIGHT_SOFT);
            waitForScreen(ListScreen.class);
            press(LEFT_SOFT);
            waitForScreen(CharacterSelectScreen.class);
            press(LEFT_SOFT);
            assertEquals("requestSelfInfo", start.waitFor("requestSelfInfo"));
            waitForScreen(Camera.class);
            assertEquals("Kiemkhach", GameMain.world.player.name);
        } finally {
            start.close();
        }
    }

    private static String closedAddress() throws Exception {
        // Port 0 takes any free port. Once the probe is closed, nothing listens there, so a
        // connect is refused.
        ServerSocket probe = new ServerSocket(0);
        probe.close();
        return "socket://localhost:" + probe.getLocalPort();
    }

    @Test
    public void aRefusedOrLostConnectionIsToldToTheUser() throws Exception {
        EventSender.getInstance().connect(closedAddress());
        // Waits up to 60 × 50 ms = 3 s for the refusal to show as an alert.
        for (int i = 0; i < 60 && GameMain.dialog == null; i++) {
            Thread.sleep(50);
        }
        assertAlert();
        assertSame(GameMain.world, GameMain.currentScreen);
        // The alert is closed here so the wait in the next part starts with an empty overlay slot.
        GameMain.closeDialog();

        // Connected, then the server goes away: the reader reports it.
        connectAndPickServer();
        // Stops the server while the session is open, so the reader sees the link drop.
        server.stop();
        for (int i = 0; i < 60 && GameMain.dialog == null; i++) {
            Thread.sleep(50);
        }
        assertAlert();
        assertSame(GameMain.world, GameMain.currentScreen);
        assertNull(GameMain.world.player);

        // Its "Đóng" connects again as the start does; the .jad's server is not there: told again.
        press(RIGHT_SOFT);
        // Closing the alert starts the reconnect. Its failure shows the message below.
        assertNull(GameMain.dialog);
        Emulator.awaitMessage("Mất kết nối với máy chủ.");
    }

    @Test
    public void aConnectionReplacingAnotherIsNeitherEndedByItNorSendsARequestTwice() throws Exception {
        // A refusal is reported 500 ms after the attempt; a connection made meanwhile replaced it.
        EventSender.getInstance().connect(closedAddress());
        // 100 ms in, still inside the 500 ms before the refusal is reported.
        Thread.sleep(100);
        server.connect();
        // 700 ms passes the refusal's 500 ms, so any report of it would already be showing.
        Thread.sleep(700);
        assertNull(GameMain.dialog);
        assertTrue(GameMain.currentScreen instanceof ListScreen);

        // Connected again, five times while connected: the requests go out once each, in order.
        for (int k = 2; k <= 6; k++) {
            EventSender.getInstance().connect(server.address());
            for (int i = 0; i < 100 && server.count("handshake") < k; i++) {
                Thread.sleep(20);
            }
        }
        // The 20000 requests make any request sent twice or out of order, across the replaced
        // connections, show up in the list.
        for (int id = 0; id < 20000; id++) {
            EventSender.getInstance().requestCharInfo(id);
        }
        assertNotNull(server.waitFor("requestCharInfo id=19999"));
        // The extra 300 ms gives a duplicate sent after the last one time to arrive before
        // counting.
        Thread.sleep(300);
        Vector sent = server.lines("requestCharInfo");
        assertEquals(20000, sent.size());
        for (int id = 0; id < sent.size(); id++) {
            assertEquals("requestCharInfo id=" + id, sent.elementAt(id));
        }
    }
}
