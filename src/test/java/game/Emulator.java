package game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.microemu.app.Headless;
import unnamed.Camera;
import unnamed.GameMain;
import unnamed.ListScreen;
import unnamed.MenuItem;
import unnamed.Scene;
import unnamed.ScrollListScreen;

/**
 * The game MIDlet, started once per test JVM in MicroEmulator's headless context, and the reset of
 * the game state the test classes share (StandInServer.connect and enterWorld run it first).
 */
public final class Emulator {
    /**
     * Guards the one start per JVM. start is synchronized so two test classes cannot both start
     * the MIDlet.
     */
    private static boolean started;

    /**
     * Starts the MIDlet with its .jad's Game-Server pointed at a stand-in server and returns once
     * its own start-up connection has shown that server's list; that session is then ended on
     * purpose, so nothing of the start is still under way when a test connects.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        // MicroEmulator's headless run needs AWT in headless mode.
        System.setProperty("java.awt.headless", "true");
        final StandInServer first = new StandInServer();
        File jad = new File(System.getProperty("jad"));
        final File testJad = new File(jad.getParentFile(), "test-" + first.port + ".jad");
        testJad.deleteOnExit();
        String text = new String(Files.readAllBytes(jad.toPath()), StandardCharsets.UTF_8);
        // ".*" stops at the end of the line, so only the Game-Server value is replaced.
        Files.write(testJad.toPath(), text.replaceAll("Game-Server: .*", "Game-Server: " + first.address())
            .getBytes(StandardCharsets.UTF_8));
        // Started on its own thread so start can go on to wait for the MIDlet's handshake.
        new Thread() {
            public void run() {
                Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", testJad.getPath(),
                    "game.GameMidlet"});
            }
        }.start();
        assertNotNull("the MIDlet's start-up connection", first.waitFor("handshake"));
        // Polls up to 5 s for the server list.
        for (int i = 0; i < 100 && !(GameMain.currentScreen instanceof ListScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue("the start shows the server list", GameMain.currentScreen instanceof ListScreen);
        // Ends the start-up session, as the comment on start describes.
        first.close();
    }

    /**
     * Closes what an earlier test may have left open over the game (popup menu, box, input, screen,
     * the world's tab panel, pause), drops the world's focus and target and lets go of every key.
     */
    public static void reset() {
        // Undoes a pause that an earlier test left.
        Scene.getInstance().resume();
        Camera.currentScreen = null;
        Camera.selectedTab = 0;
        Camera.lastTab = 0;
        GameMain.world.focus = null;
        // runSelected must open the popup menu here, since choose asserts that it is open.
        if (!GameMain.fullScreen) {
            GameMain.world.runSelected();
            choose("Toàn màn hình");
        }
        GameMain.world.target = null;
        // Both arrays are cleared, so a key left down by an earlier test is neither held nor
        // pressed.
        for (int i = 0; i < GameMain.keyHeld.length; i++) {
            GameMain.keyHeld[i] = false;
            GameMain.keyPressed[i] = false;
        }
    }

    /**
     * A key pressed and released on the game canvas as the phone sends it, with frames for the loop
     * to take it. It goes down just after a frame, while the loop sleeps, as the end of a frame
     * drops the presses.
     */
    public static void press(int keyCode) throws InterruptedException {
        // Waits for a frame end, since the end of a frame drops presses.
        frames(1);
        // The 5 ms puts the key down while the loop sleeps after that frame.
        Thread.sleep(5);
        GameMain.canvas.gameKeyDown(keyCode);
        // Two frames give the loop time to take the press before the key goes up.
        frames(2);
        GameMain.canvas.gameKeyUp(keyCode);
    }

    /** The key code of a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE). */
    public static int key(int gameAction) {
        return GameMain.canvas.getKeyCode(gameAction);
    }

    /** Waits until the game loop has run n more frames. */
    public static void frames(int n) throws InterruptedException {
        // Gives up silently after 100 × 20 ms = 2 s if the loop stalls. The caller's asserts then
        // fail.
        int end = GameMain.frameCount + n;
        for (int i = 0; i < 100 && GameMain.frameCount < end; i++) {
            Thread.sleep(20);
        }
    }

    /** Something a test waits for. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to 15 s for the condition, then asserts it. */
    public static void waitUntil(String what, Condition c) throws Exception {
        // 300 × 50 ms = 15 s. The condition is checked once more by the assert.
        for (int i = 0; i < 300 && !c.holds(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, c.holds());
    }

    /** The text of the message box in the overlay slot, its lines joined by spaces. */
    public static String message() throws Exception {
        assertTrue("message box", GameMain.dialog instanceof ScrollListScreen);
        // The lines field is private, so it is read by reflection.
        Field f = ScrollListScreen.class.getDeclaredField("lines");
        f.setAccessible(true);
        String[] lines = (String[]) f.get(GameMain.dialog);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            text.append(i > 0 ? " " : "").append(lines[i]);
        }
        return text.toString();
    }

    /** Waits until the message box shows this text. */
    public static void awaitMessage(final String text) throws Exception {
        waitUntil(text, new Condition() {
            public boolean holds() {
                try {
                    return text.equals(message());
                } catch (Throwable e) {
                    return false;
                }
            }
        });
    }

    /** Selects the row of the open popup menu with this label and runs it as its select key does. */
    public static void choose(String label) {
        assertTrue("menu open for " + label, GameMain.menu.visible);
        for (int i = 0; i < GameMain.menu.items.size(); i++) {
            if (((MenuItem) GameMain.menu.items.elementAt(i)).label.equals(label)) {
                // Sets the row directly, with no key presses. The first row with the label wins.
                GameMain.menu.selectedIndex = i;
                GameMain.menu.leftCommand.action.execute();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
