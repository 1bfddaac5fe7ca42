package unnamed;

import game.GameMidlet;

/**
 * Connects to the server named by the JAD's Game-Server attribute: the MIDlet's start does, and
 * so does "Đóng" of the notice of a lost or ended connection, which it closes. The server list
 * follows, or the user is told again that the server is not there.
 */
public final class ConnectAction implements Action {
    public final void execute() {
        GameMain.closeDialog();
        // getAppProperty gives null when the attribute is missing, and that null is passed on as
        // is.
        EventSender.getInstance().connect(GameMidlet.midlet.getAppProperty("Game-Server"));
    }
}
