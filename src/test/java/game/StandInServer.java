package game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

/** Runs stubs/server's GameServer in its own process on a free loopback port and keeps its output. */
public final class StandInServer {
    public final int port;
    private final Process process;
    private final Vector lines = new Vector();

    public StandInServer(String worldFile) throws Exception {
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "GameServer",
            String.valueOf(port), worldFile).redirectErrorStream(true).start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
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
        waitFor("GameServer on port");
    }

    public StandInServer() throws Exception {
        this("stubs/server/world.txt");
    }

    public String address() {
        return "socket://localhost:" + port;
    }

    /** The first output line starting with prefix, waiting up to 5 s; null if none came. */
    public String waitFor(String prefix) throws InterruptedException {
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
        int n = 0;
        for (int j = 0; j < lines.size(); j++) {
            if (((String) lines.elementAt(j)).startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    public void stop() {
        process.destroy();
    }
}
