package unnamed;

import java.io.DataOutputStream;

/**
 * Builds the request messages to the game server and queues them on the connection. Each request
 * has its own command byte (the constants below); its payload is its arguments in order, each
 * written with its Java type (int 4 bytes, short 2, byte 1, boolean 1, String as UTF).
 */
public final class EventSender {
    /** First message after connecting; the server answers with the server list. */
    public static final byte HANDSHAKE = -40;
    /** Chooses a server by port (sent by SendItemAction2). */
    public static final byte PICK_SERVER = -53;
    /** Lucky-wheel spin with the chosen slot (sent by WheelScreen). */
    public static final byte WHEEL_SPIN = 87;
    /** Log out: back to the character list (send(6)). */
    public static final byte LOG_OUT = 6;
    public static final byte CREATE_CHARACTER = 1;
    public static final byte SELECT_CHARACTER = 2;
    public static final byte REQUEST_PAGE = 3;
    public static final byte REQUEST_LIST_PAGE = 4;
    public static final byte CHAT = 5;
    public static final byte PRIVATE_MESSAGE = 7;
    public static final byte GUILD_SLOGAN = 8;
    public static final byte GUILD_ACTION = 9;
    public static final byte GATE = 10;
    public static final byte MAP_POINT = 11;
    public static final byte MOVE_TARGET = 12;
    public static final byte REQUEST_SPRITE = 13;
    public static final byte REQUEST_ITEM = 15;
    public static final byte SET_COUNT = 16;
    public static final byte REQUEST_CHAR_INFO = 17;
    public static final byte REQUEST_SELF_INFO = 18;
    public static final byte CANCEL_CAST = 19;
    public static final byte REQUEST_ACTOR_INFO = 20;
    public static final byte USE_ITEM = 21;
    public static final byte ITEM_OPTION = 22;
    public static final byte USE_STACK = 23;
    public static final byte USE_ITEM_NAMED = 24;
    public static final byte BUY_ITEM = 25;
    public static final byte SALE_INFO = 26;
    public static final byte TRANSFER_MONEY = 27;
    public static final byte STORAGE_CHOICE = 28;
    public static final byte REQUEST = 29;
    public static final byte PLAYER_REQUEST = 30;
    public static final byte PROMPT_REPLY = 31;
    public static final byte TEXT_REQUEST = 32;
    public static final byte CODE_REQUEST = 33;
    public static final byte CHOICE = 34;
    public static final byte SET_STATE = 35;
    public static final byte SHOW_INFO = 36;
    public static final byte SET_STANCE = 37;
    public static final byte APPLY = 38;
    public static final byte APPLY_ACTOR = 39;
    public static final byte SELECT_TEXT = 40;
    public static final byte SELECT_ACTOR = 41;
    public static final byte SHOW_DETAIL = 42;
    public static final byte SET_MODE = 43;
    public static final byte SELECT_ITEM = 44;
    public static final byte SUBMIT_CODE = 45;
    public static final byte WAIT_FOR = 46;
    public static final byte CHANGE_MODE = 47;
    public static final byte LOAD_MAP = 48;
    public static final byte INVITE = 49;
    public static final byte INVITE_AT = 50;
    public static final byte AUCTION = 51;

    private static EventSender instance;
    public NetClient connection;

    public static EventSender getInstance() {
        if (instance == null) {
            instance = new EventSender();
        }
        return instance;
    }

    private EventSender() {
        this.connection = new NetClient();
        this.connection.handler = new MessageHandler();
    }

    /**
     * Connects to the game server at a socket:// address (the JAD's Game-Server attribute).
     */
    public final void connect(String address) {
        this.connection.connect(address);
    }

    /**
     * Closes the connection on purpose, so it is not reported as lost, and leaves the world: it is
     * emptied, shown without a player, and the user is told.
     */
    public final void disconnect() {
        NetClient.cancelled = true;
        this.connection.close();
        if (GameMain.world != null) {
            GameMain.world.clear();
            GameMain.world.player = null;
            GameMain.closeScreen();
            GameMain.showMessage("Đã ngắt kết nối với máy chủ.");
        }
    }

    /**
     * Ends the session and goes back to the character list (bare command 6).
     */
    public final void send(int command) {
        this.connection.send(new Message((byte) command));
    }

    /**
     * Creates a character; the server answers with the new character list.
     */
    public final void createCharacter(String name, int characterClass, int styleId, int styleIndex, int variant) {
        Message message = new Message(CREATE_CHARACTER);
        try {
            DataOutputStream out = message.getOutput();
            out.writeUTF(name);
            out.writeInt(characterClass);
            out.writeInt(styleId);
            out.writeInt(styleIndex);
            out.writeInt(variant);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Enters the game with the chosen character; the server answers with the map.
     */
    public final void selectCharacter(int skinIndex, int mode) {
        Message message = new Message(SELECT_CHARACTER);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(skinIndex);
            out.writeInt(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Public chat line.
     */
    public final void send(String text) {
        Message message = new Message(CHAT);
        try {
            DataOutputStream out = message.getOutput();
            out.writeUTF(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Private message to a player by name.
     */
    public final void sendMessage(String name, String text) {
        Message message = new Message(PRIVATE_MESSAGE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeUTF(name);
            out.writeUTF(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Guild slogan.
     */
    public final void sendSlogan(String slogan) {
        Message message = new Message(GUILD_SLOGAN);
        try {
            DataOutputStream out = message.getOutput();
            out.writeUTF(slogan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Guild action on a guild; 0 = leave.
     */
    public final void sendGuildAction(int guildId, byte action) {
        Message message = new Message(GUILD_ACTION);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(guildId);
            out.writeByte(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Goes through a city gate.
     */
    public final void sendGate(int gateId) {
        Message message = new Message(GATE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(gateId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * The player stepped onto an interactive map point (teleport) of the given map.
     */
    public final void sendEffect(int x, int y, int mapId) {
        Message message = new Message(MAP_POINT);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(x);
            out.writeInt(y);
            out.writeInt(mapId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Pending move or map target, resent while the loading sweep shows.
     */
    public final void sendTarget(int id, int x, int y) {
        Message message = new Message(MOVE_TARGET);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
            out.writeInt(x);
            out.writeInt(y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Asks for a monster type (sprite data) that is not known yet.
     */
    public final void requestSprite(int typeId) {
        Message message = new Message(REQUEST_SPRITE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Asks for an item image missing from the cache.
     */
    public final void requestItem(int imageId) {
        Message message = new Message(REQUEST_ITEM);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(imageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Reports how many entries of a cached kind are stored (2 = potions, 3 = gems).
     */
    public final void setCount(byte kind, int count) {
        Message message = new Message(SET_COUNT);
        try {
            DataOutputStream out = message.getOutput();
            out.writeByte(kind);
            out.writeInt(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Asks for another character's equipment and info.
     */
    public final void requestCharInfo(int id) {
        Message message = new Message(REQUEST_CHAR_INFO);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Asks for the player's own equipment and info.
     */
    public final void requestSelfInfo() {
        Message message = new Message(REQUEST_SELF_INFO);
        this.connection.send(message);
    }

    /**
     * Cancels a cast that ran too long.
     */
    public final void cancelCast() {
        Message message = new Message(CANCEL_CAST);
        this.connection.send(message);
    }

    /**
     * Asks for an actor (monster or NPC) that is not known yet.
     */
    public final void requestActorInfo(int id) {
        Message message = new Message(REQUEST_ACTOR_INFO);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Next page of the list an NPC (or player) shows.
     */
    public final void requestPage(int npcId, int page) {
        Message message = new Message(REQUEST_PAGE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(npcId);
            out.writeInt(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Next page of a list of the given type.
     */
    public final void requestListPage(int listType, int page) {
        Message message = new Message(REQUEST_LIST_PAGE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(listType);
            out.writeInt(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Uses an item; flag distinguishes the alternative use.
     */
    public final void useItem(short itemId, byte quantity, boolean flag) {
        Message message = new Message(USE_ITEM);
        try {
            DataOutputStream out = message.getOutput();
            out.writeShort(itemId);
            out.writeByte(quantity);
            out.writeBoolean(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Runs item-menu option N on the bag slot.
     */
    public final void useItem(int slot, int kind, int option) {
        Message message = new Message(ITEM_OPTION);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(slot);
            out.writeInt(kind);
            out.writeInt(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Uses a stacked bag item.
     */
    public final void sendUse(int itemId, byte quantity) {
        Message message = new Message(USE_STACK);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(itemId);
            out.writeByte(quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Uses an item with a quantity and its name.
     */
    public final void sendUseItem(int itemId, byte quantity, String name, int flag) {
        Message message = new Message(USE_ITEM_NAMED);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(itemId);
            out.writeByte(quantity);
            out.writeUTF(name);
            out.writeInt(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Buys a shop item.
     */
    public final void buyItem(int itemId) {
        Message message = new Message(BUY_ITEM);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Puts an item up for sale at a price.
     */
    public final void sendSaleInfo(int itemId, int slot, int price) {
        Message message = new Message(SALE_INFO);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(itemId);
            out.writeInt(slot);
            out.writeInt(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Puts an item up for auction: the price it sells at outright and the bid it starts at.
     */
    public final void sendAuction(int itemId, int slot, int price, int bid) {
        Message message = new Message(AUCTION);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(itemId);
            out.writeInt(slot);
            out.writeInt(price);
            out.writeInt(bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Transfers money.
     */
    public final void transferMoney(int amount) {
        Message message = new Message(TRANSFER_MONEY);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Storage choice 1 or 2.
     */
    public final void sendStorageChoice(byte choice) {
        Message message = new Message(STORAGE_CHOICE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeByte(choice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Generic request about an id with a type and a text (type -1 = delete).
     */
    public final void sendRequest(int id, byte type, String text, int flag) {
        Message message = new Message(REQUEST);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
            out.writeByte(type);
            out.writeUTF(text);
            out.writeInt(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Request about a player picked in the player list.
     */
    public final void sendRequest(int charId, int targetId) {
        Message message = new Message(PLAYER_REQUEST);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(charId);
            out.writeInt(targetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Answer to a server prompt: its stored id and data.
     */
    public final void send(int type, int requestId, String requestData) {
        Message message = new Message(PROMPT_REPLY);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(type);
            out.writeInt(requestId);
            out.writeUTF(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Request with a code and a text (a name).
     */
    public final void send(int code, String text) {
        Message message = new Message(TEXT_REQUEST);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(code);
            out.writeUTF(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Request with a code and a number (an id).
     */
    public final void send(int code, int value) {
        Message message = new Message(CODE_REQUEST);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(code);
            out.writeInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Choice of a timer label's option.
     */
    public final void sendChoice(byte kind, byte index) {
        Message message = new Message(CHOICE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeByte(kind);
            out.writeByte(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Sets a state on an actor.
     */
    public final void setState(int actorId, byte state, boolean flag) {
        Message message = new Message(SET_STATE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(actorId);
            out.writeByte(state);
            out.writeBoolean(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Asks for the health info of an actor.
     */
    public final void showInfo(int id) {
        Message message = new Message(SHOW_INFO);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Sets the player's stance.
     */
    public final void setStance(int stance) {
        Message message = new Message(SET_STANCE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(stance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Applies a value of a type to an id.
     */
    public final void apply(int id, byte type, int value) {
        Message message = new Message(APPLY);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
            out.writeByte(type);
            out.writeInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Applies a value to an actor.
     */
    public final void apply(int actorId, int value) {
        Message message = new Message(APPLY_ACTOR);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(actorId);
            out.writeInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Submits the text of a field.
     */
    public final void select(String text) {
        Message message = new Message(SELECT_TEXT);
        try {
            DataOutputStream out = message.getOutput();
            out.writeUTF(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Selects an actor.
     */
    public final void select(int actorId, byte mode) {
        Message message = new Message(SELECT_ACTOR);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(actorId);
            out.writeByte(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Asks for the details of an actor.
     */
    public final void show(int id) {
        Message message = new Message(SHOW_DETAIL);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Sets the action mode.
     */
    public final void setMode(int mode) {
        Message message = new Message(SET_MODE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Chooses a menu entry by index.
     */
    public final void selectItem(int index, int flag) {
        Message message = new Message(SELECT_ITEM);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(index);
            out.writeInt(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Submits a code.
     */
    public final void submit(int code, byte flag) {
        Message message = new Message(SUBMIT_CODE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(code);
            out.writeByte(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Waits for a trade partner.
     */
    public final void waitFor(int id) {
        Message message = new Message(WAIT_FOR);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Changes the mode of an actor.
     */
    public final void changeMode(int actorId, int mode) {
        Message message = new Message(CHANGE_MODE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(actorId);
            out.writeInt(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Travels to a map.
     */
    public final void loadMap(byte scene, short mapId) {
        Message message = new Message(LOAD_MAP);
        try {
            DataOutputStream out = message.getOutput();
            out.writeByte(scene);
            out.writeShort(mapId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Invites a player.
     */
    public final void invite(int id) {
        Message message = new Message(INVITE);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }

    /**
     * Invites the target.
     */
    public final void inviteAt(int targetId, int flag) {
        Message message = new Message(INVITE_AT);
        try {
            DataOutputStream out = message.getOutput();
            out.writeInt(targetId);
            out.writeInt(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(message);
    }
}
