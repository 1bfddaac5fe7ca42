package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Handles the messages the server sends, on the connection's reader thread (PingTask). Each
 * command has its own method reading the payload from message.getInput(); commands not handled
 * yet are ignored.
 */
public final class MessageHandler {
    /**
     * Answer to the handshake: [byte count] { UTF name, short port, byte status }.
     */
    public static final byte SERVER_LIST = -40;
    /**
     * The account's characters, after a server is picked, a character created or a log out:
     * [byte count] { int id, UTF name, short level, short head, short body, short leg }.
     */
    public static final byte CHARACTER_LIST = 100;
    /**
     * The chosen character enters a map: [int id, UTF name, short level, short mapId, UTF map
     * name, short x, short y].
     */
    public static final byte ENTER_MAP = 101;
    /**
     * A text to show to the user (a refused request): [UTF text].
     */
    public static final byte NOTICE = 102;

    public final void handle(Message message) throws IOException {
        DataInputStream in = message.getInput();
        switch (message.getCommand()) {
        case SERVER_LIST:
            this.onServerList(in);
            break;
        case CHARACTER_LIST:
            this.onCharacterList(in);
            break;
        case ENTER_MAP:
            this.onEnterMap(in);
            break;
        case NOTICE:
            GameMain.showMessage(in.readUTF());
            break;
        default:
            break;
        }
    }

    /**
     * Opens the server list; choosing a row sends its port (SendItemAction2, message -53).
     */
    public final void onServerList(DataInputStream in) throws IOException {
        int count = in.readByte();
        Vector servers = new Vector();
        for (int i = 0; i < count; i++) {
            ServerInfo server = new ServerInfo();
            server.nickname = in.readUTF();
            server.port = in.readShort();
            server.status = in.readByte();
            server.pingTime = EventSender.getInstance().connection.pingTime;
            server.updatedAt = System.currentTimeMillis();
            servers.addElement(server);
        }
        // Drops the "loading" notice shown on connecting.
        GameMain.closeDialog();
        ListScreen list = new ListScreen(ListScreen.TYPE_SERVER, "Chọn máy chủ", servers);
        list.show();
    }

    /**
     * Shows the character selection with the list; a create screen still open is dropped. The
     * world gets a fresh player for the coming session: SelectCharacterAction gives it the chosen
     * look, ENTER_MAP places it.
     */
    public final void onCharacterList(DataInputStream in) throws IOException {
        int count = in.readByte();
        GameCharacter[] list = new GameCharacter[count];
        for (int i = 0; i < count; i++) {
            GameCharacter character = new GameCharacter();
            character.skinIndex = in.readInt();
            character.name = in.readUTF();
            character.level = in.readShort();
            character.head = in.readShort();
            character.body = in.readShort();
            character.leg = in.readShort();
            list[i] = character;
        }
        GameMain.world.player = new GameCharacter();
        GameMain.closeDialog();
        CharacterSelectScreen screen = CharacterSelectScreen.getInstance();
        screen.setCharacters(list);
        screen.show();
        CharacterCreateScreen.instance = null;
    }

    /**
     * Places the player (whose look SelectCharacterAction already set) on the map, adds it to the
     * world's actors and shows the world.
     */
    public final void onEnterMap(DataInputStream in) throws IOException {
        GameCharacter player = GameMain.world.player;
        player.id = (short) in.readInt();
        player.charId = player.id;
        player.name = in.readUTF();
        player.level = in.readShort();
        GameMain.world.mapId = in.readShort();
        Camera.currentMapName = in.readUTF();
        player.x = in.readShort();
        player.y = in.readShort();
        if (!Camera.actors.contains(player)) {
            Camera.actors.addElement(player);
        }
        GameMain.closeDialog();
        GameMain.world.show();
    }
}
