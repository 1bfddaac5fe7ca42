/*
 * Starts the emulated MIDlet, then checks that its display shows the game canvas and that the game
 * loop's frame counter rises on its own.
 */
package game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.chen.javax.lcdui.log.MIDhack;
import org.junit.Test;
import unnamed.GameMain;

public class StartTest {
    @Test
    public void midletShowsTheGameCanvasAndItsLoopAdvances() throws Exception {
        Emulator.start();
        assertSame(GameMain.canvas, MIDhack.d.getCurrent());
        int frame = GameMain.frameCount;
        // Half a second with no frames driven by the test, so any rise comes from the loop itself.
        Thread.sleep(500);
        assertTrue(GameMain.frameCount > frame);
    }
}
