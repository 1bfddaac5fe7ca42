package game;

import ixtatec.microedition.midlet.MiDlet;

import javax.microedition.midlet.MIDlet;

import com.chen.javax.lcdui.log.MIDhack;

import unnamed.Action;
import unnamed.ConnectAction;
import unnamed.EventSender;
import unnamed.GameMain;

/**
 * The game's MIDlet (JAD MIDlet-1). The first start creates the canvas, starts its loop and
 * connects to the server named by the Game-Server property.
 */
public class GameMidlet extends MiDlet {

    public static MIDlet midlet;

    private boolean started;

    public GameMidlet() {
        super();
        midlet = this;
    }

    public void startApp() {
        if (started) {
            MIDhack.d.setCurrent(GameMain.canvas);
            return;
        }
        started = true;
        GameMain game = new GameMain();
        MIDhack.d.setCurrent(game);
        new Thread(game).start();
        new ConnectAction().execute();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        EventSender.getInstance().disconnect();
    }

    /** Sends an SMS on its own thread; ok or fail runs when it is done. */
    public static void sendSms(String address, String text, Action ok, Action fail) {
        new Thread(new SmsSender(address, text, ok, fail)).start();
    }
}
