package game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;
import unnamed.Camera;
import unnamed.EventSender;
import unnamed.GameCharacter;
import unnamed.GameMain;
import unnamed.ListScreen;

/**
 * Runs stubs/server's GameServer in its own process on a free loopback port and keeps its output;
 * connect() and enterWorld(id) bring the game into it the one way every test class uses.
 */
public final class StandInServer {
    public final int port;
    private final Process process;
    /**
     * A Vector, because its methods are synchronized: the reader thread appends while tests scan
     * by index. Lines are only ever added.
     */
    private final Vector lines = new Vector();

    public StandInServer(String worldFile) throws Exception {
        this(worldFile, freePort());
    }

    /** On a given port, such as the one the MIDlet's .jad names (Game-Server). */
    public StandInServer(String worldFile, int port) throws Exception {
        this.port = port;
        // The server runs on the tests' own classpath, so GameServer is found there. stderr is
        // merged into the output, so its errors land in lines too.
        process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "GameServer",
            String.valueOf(port), worldFile).redirectErrorStream(true).start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        // Reads until the process ends. An exception, such as one after destroy, just ends the
        // thread.
        new Thread() {
            public void run() {
                try {
                    for (String line; (line = in.readLine()) != null;) {
                        lines.addElement(line);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        // Waits up to 5 s for the server's start line before anything connects.
        waitFor("GameServer on port");
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed again so the server can
        // bind that port.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        return port;
    }

    public StandInServer() throws Exception {
        this("stubs/server/world.txt");
    }

    public String address() {
        return "socket://localhost:" + port;
    }

    /**
     * Resets the game (Emulator.reset) and connects it to this server, as the MIDlet does at its
     * start; an earlier connection is closed on purpose. Returns once the server list is shown.
     */
    public StandInServer connect() throws Exception {
        Emulator.start();
        Emulator.reset();
        EventSender.getInstance().connect(address());
        assertNotNull("handshake", waitFor("handshake"));
        // Polls up to 100 times at 50 ms, about 5 s in all, for the server list.
        for (int i = 0; i < 100 && !(GameMain.currentScreen instanceof ListScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue("server list", GameMain.currentScreen instanceof ListScreen);
        return this;
    }

    /**
     * Enters the world as character id (1 Kiemkhach, 2 Phapsu99, 3 Cungthu in the default world)
     * from a reset game, the world as the character list leaves it (empty, a fresh player). The
     * entry is complete once the player's own info has come: the game asks for it on ENTER_MAP and
     * the server answers it after the map, its actors, the bag, the player's data, the guild, the
     * wheel and the NPC lines. Two frames later (the view follows the player) nothing is left open.
     */
    public Camera enterWorld(int id) throws Exception {
        // The reset and fresh player come first because entered() checks charId and maxHp, and a
        // player left by an earlier test must not already match.
        Emulator.reset();
        GameMain.world.clear();
        GameMain.world.player = new GameCharacter();
        EventSender.getInstance().selectCharacter(id, 1);
        for (int i = 0; i < 100 && !entered(id); i++) {
            Thread.sleep(50);
        }
        assertTrue("entered as " + id, entered(id));
        Emulator.frames(2);
        Emulator.reset();
        return GameMain.world;
    }

    /** In the world as id with the player's own info (a fresh player's maxHp is 1 until then). */
    private static boolean entered(int id) {
        GameCharacter player = GameMain.world.player;
        return GameMain.currentScreen == GameMain.world && player != null && player.charId == id && player.maxHp > 1;
    }

    /** The first output line starting with prefix, waiting up to 5 s; null if none came. */
    public String waitFor(String prefix) throws InterruptedException {
        // Polls 50 times at 100 ms, about 5 s. The whole output is searched from the start each
        // time, so a matching line from an earlier test in the same class also counts.
        for (int i = 0; i < 50; i++) {
            for (int j = 0; j < lines.size(); j++) {
                if (((String) lines.elementAt(j)).startsWith(prefix)) {
                    return (String) lines.elementAt(j);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** How many output lines so far start with prefix. */
    public int count(String prefix) {
        return lines(prefix).size();
    }

    /** The output lines so far that start with prefix, in order. */
    public Vector lines(String prefix) {
        Vector found = new Vector();
        for (int j = 0; j < lines.size(); j++) {
            if (((String) lines.elementAt(j)).startsWith(prefix)) {
                found.addElement(lines.elementAt(j));
            }
        }
        return found;
    }

    /** The server goes away; a game connected to it finds its connection lost. */
    public void stop() {
        process.destroy();
    }

    /** Ends the game's session on purpose (not reported as lost), then stops the server. */
    public void close() {
        // Disconnects before destroying the process, so the game sees the session ended rather
        // than lost.
        EventSender.getInstance().disconnect();
        stop();
    }
}
