package game;

import com.chen.javax.lcdui.log.MIDhack;
import org.microemu.app.Headless;

/** Starts the game MIDlet once per test JVM in MicroEmulator's headless context. */
public final class Emulator {
    private static boolean started;

    public static synchronized void start() throws InterruptedException {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            new Thread() {
                public void run() {
                    Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad",
                        System.getProperty("jad"), "game.GameMidlet"});
                }
            }.start();
        }
        // The game's classes need the emulated device, which exists once the MIDlet is built.
        for (int i = 0; i < 100 && MIDhack.m == null; i++) {
            Thread.sleep(100);
        }
        for (int i = 0; i < 100 && unnamed.GameMain.canvas == null; i++) {
            Thread.sleep(100);
        }
    }
}
