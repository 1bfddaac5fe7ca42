package unnamed;

/**
 * Builds the request messages to the game server and queues them on the connection. Each request
 * has its own command byte (the constants below); its payload is its arguments in order, each
 * written with its Java type (int 4 bytes, short 2, byte 1, boolean 1, String as UTF).
 */
public final class EventSender {
    /** First message after connecting; the server answers with the server list. */
    public static final byte HANDSHAKE = -40;
    /** Chooses a server by port (sent by ChooseServerAction). */
    public static final byte PICK_SERVER = -53;
    /** Lucky-wheel spin with the chosen slot (sent by WheelScreen). */
    public static final byte WHEEL_SPIN = 87;
    /** Log out: back to the character list (send(6)). */
    public static final byte LOG_OUT = 6;
    /**
     * Command bytes of the requests; each must differ from the others and from the three above. 14
     * is not used.
     */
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

    /**
     * Created on the first call; every caller shares this one instance and its connection.
     */
    public static EventSender getInstance() {
        if (instance == null) {
            instance = new EventSender();
        }
        return instance;
    }

    private EventSender() {
        // The handler is attached before any connect, so the first reply already has one.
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
     * Closes the connection on purpose, so it is not reported as lost, and leaves the world
     * (Camera.leave).
     */
    public final void disconnect() {
        // Set before close(), so the close is already marked as intended when the connection ends.
        NetClient.cancelled = true;
        this.connection.close();
        // There is no world before entering the game, and then only the connection closes.
        if (GameMain.world != null) {
            GameMain.world.leave("Đã ngắt kết nối với máy chủ.");
        }
    }

    /**
     * Ends the session and goes back to the character list (bare command 6).
     */
    public final void send(int command) {
        // Any command can go out bare, but the int is cast to a byte: 6 stays 6, and 262 also
        // becomes 6. send(5) would be a CHAT with no text.
        this.connection.send(new Message((byte) command));
    }

    /**
     * Creates a character; the server answers with the new character list.
     */
    public final void createCharacter(String name, int characterClass, int styleId, int styleIndex, int variant) {
        // The payload is the name, then four ints (16 bytes) in the order class, style id, style
        // index, variant.
        this.connection.send(new Message(CREATE_CHARACTER).putUTF(name).putInt(characterClass).putInt(styleId).putInt(styleIndex).putInt(variant));
    }

    /**
     * Enters the game with the chosen character; the server answers with the map.
     */
    public final void selectCharacter(int skinIndex, int mode) {
        // An 8-byte payload: skin index, then mode.
        this.connection.send(new Message(SELECT_CHARACTER).putInt(skinIndex).putInt(mode));
    }

    /**
     * Public chat line.
     */
    public final void send(String text) {
        this.connection.send(new Message(CHAT).putUTF(text));
    }

    /**
     * Private message to a player by name.
     */
    public final void sendMessage(String name, String text) {
        this.connection.send(new Message(PRIVATE_MESSAGE).putUTF(name).putUTF(text));
    }

    /**
     * Guild slogan.
     */
    public final void sendSlogan(String slogan) {
        this.connection.send(new Message(GUILD_SLOGAN).putUTF(slogan));
    }

    /**
     * Guild action on a guild; 0 = leave.
     */
    public final void sendGuildAction(int guildId, byte action) {
        // An int guild id, then one action byte, for 5 bytes.
        this.connection.send(new Message(GUILD_ACTION).putInt(guildId).putByte(action));
    }

    /**
     * Goes through a city gate.
     */
    public final void sendGate(int gateId) {
        this.connection.send(new Message(GATE).putInt(gateId));
    }

    /**
     * The player stepped onto an interactive map point (teleport) of the given map.
     */
    public final void sendMapPoint(int x, int y, int mapId) {
        // Three ints, x before y before map id, for 12 bytes.
        this.connection.send(new Message(MAP_POINT).putInt(x).putInt(y).putInt(mapId));
    }

    /**
     * Pending move or map target, resent while the loading sweep shows.
     */
    public final void sendTarget(int id, int x, int y) {
        this.connection.send(new Message(MOVE_TARGET).putInt(id).putInt(x).putInt(y));
    }

    /**
     * Asks for a monster type (sprite data) that is not known yet.
     */
    public final void requestSprite(int typeId) {
        this.connection.send(new Message(REQUEST_SPRITE).putInt(typeId));
    }

    /**
     * Asks for an item image missing from the cache.
     */
    public final void requestItem(int imageId) {
        this.connection.send(new Message(REQUEST_ITEM).putInt(imageId));
    }

    /**
     * Reports how many entries of a cached kind are stored (2 = potions, 3 = gems).
     */
    public final void setCount(byte kind, int count) {
        // The kind is one byte, followed by the count, for 5 bytes.
        this.connection.send(new Message(SET_COUNT).putByte(kind).putInt(count));
    }

    /**
     * Asks for another character's equipment and info.
     */
    public final void requestCharInfo(int id) {
        this.connection.send(new Message(REQUEST_CHAR_INFO).putInt(id));
    }

    /**
     * Asks for the player's own equipment and info.
     */
    public final void requestSelfInfo() {
        this.connection.send(new Message(REQUEST_SELF_INFO));
    }

    /**
     * Cancels a cast that ran too long.
     */
    public final void cancelCast() {
        this.connection.send(new Message(CANCEL_CAST));
    }

    /**
     * Asks for an actor (monster or NPC) that is not known yet.
     */
    public final void requestActorInfo(int id) {
        this.connection.send(new Message(REQUEST_ACTOR_INFO).putInt(id));
    }

    /**
     * Next page of the list an NPC (or player) shows.
     */
    public final void requestPage(int npcId, int page) {
        this.connection.send(new Message(REQUEST_PAGE).putInt(npcId).putInt(page));
    }

    /**
     * Next page of a list of the given type.
     */
    public final void requestListPage(int listType, int page) {
        this.connection.send(new Message(REQUEST_LIST_PAGE).putInt(listType).putInt(page));
    }

    /**
     * Uses an item; flag distinguishes the alternative use.
     */
    public final void useItem(short itemId, byte quantity, boolean flag) {
        // Chosen over the int overload only for short, byte and boolean arguments; three ints go
        // to ITEM_OPTION below. The payload is 2 + 1 + 1 = 4 bytes.
        this.connection.send(new Message(USE_ITEM).putShort(itemId).putByte(quantity).putBoolean(flag));
    }

    /**
     * Runs item-menu option N on the bag slot.
     */
    public final void useItem(int slot, int kind, int option) {
        // Same name as above but a different command: three ints, 12 bytes.
        this.connection.send(new Message(ITEM_OPTION).putInt(slot).putInt(kind).putInt(option));
    }

    /**
     * Uses a stacked bag item.
     */
    public final void sendUse(int itemId, byte quantity) {
        // An int id and one quantity byte, unlike the short id of USE_ITEM.
        this.connection.send(new Message(USE_STACK).putInt(itemId).putByte(quantity));
    }

    /**
     * Uses an item with a quantity and its name.
     */
    public final void sendUseItem(int itemId, byte quantity, String name, int flag) {
        // The quantity is one byte, so at most 127 fits.
        this.connection.send(new Message(USE_ITEM_NAMED).putInt(itemId).putByte(quantity).putUTF(name).putInt(flag));
    }

    /**
     * Buys a shop item.
     */
    public final void buyItem(int itemId) {
        this.connection.send(new Message(BUY_ITEM).putInt(itemId));
    }

    /**
     * Puts an item up for sale at a price.
     */
    public final void sendSaleInfo(int itemId, int slot, int price) {
        this.connection.send(new Message(SALE_INFO).putInt(itemId).putInt(slot).putInt(price));
    }

    /**
     * Puts an item up for auction: the price it sells at outright and the bid it starts at.
     */
    public final void sendAuction(int itemId, int slot, int price, int bid) {
        // Price before bid; four ints, 16 bytes.
        this.connection.send(new Message(AUCTION).putInt(itemId).putInt(slot).putInt(price).putInt(bid));
    }

    /**
     * Transfers money.
     */
    public final void transferMoney(int amount) {
        this.connection.send(new Message(TRANSFER_MONEY).putInt(amount));
    }

    /**
     * Storage choice 1 or 2.
     */
    public final void sendStorageChoice(byte choice) {
        this.connection.send(new Message(STORAGE_CHOICE).putByte(choice));
    }

    /**
     * Generic request about an id with a type and a text (type -1 = delete).
     */
    public final void sendRequest(int id, byte type, String text, int flag) {
        // The type is one byte, written between the id and the text; the flag comes last.
        this.connection.send(new Message(REQUEST).putInt(id).putByte(type).putUTF(text).putInt(flag));
    }

    /**
     * Request about a player picked in the player list.
     */
    public final void sendRequest(int charId, int targetId) {
        // Two ints come here rather than to sendRequest above with its byte type, and the command
        // differs.
        this.connection.send(new Message(PLAYER_REQUEST).putInt(charId).putInt(targetId));
    }

    /**
     * Answer to a server prompt: its stored id and data.
     */
    public final void send(int type, int requestId, String requestData) {
        // The three-argument overload of send; ConfirmPopup's accept passes 0 as type.
        this.connection.send(new Message(PROMPT_REPLY).putInt(type).putInt(requestId).putUTF(requestData));
    }

    /**
     * Request with a code and a text (a name).
     */
    public final void send(int code, String text) {
        // An int and a String take this overload, while two ints go to CODE_REQUEST.
        this.connection.send(new Message(TEXT_REQUEST).putInt(code).putUTF(text));
    }

    /**
     * Request with a code and a number (an id).
     */
    public final void send(int code, int value) {
        // Two ints take this overload; a single int is send(int), which sends a bare command.
        this.connection.send(new Message(CODE_REQUEST).putInt(code).putInt(value));
    }

    /**
     * Choice of a timer label's option.
     */
    public final void sendChoice(byte kind, byte index) {
        // Two single bytes, a 2-byte payload.
        this.connection.send(new Message(CHOICE).putByte(kind).putByte(index));
    }

    /**
     * Sets a state on an actor.
     */
    public final void setState(int actorId, byte state, boolean flag) {
        this.connection.send(new Message(SET_STATE).putInt(actorId).putByte(state).putBoolean(flag));
    }

    /**
     * Asks for the health info of an actor.
     */
    public final void showInfo(int id) {
        this.connection.send(new Message(SHOW_INFO).putInt(id));
    }

    /**
     * Sets the player's stance.
     */
    public final void setStance(int stance) {
        this.connection.send(new Message(SET_STANCE).putInt(stance));
    }

    /**
     * Applies a value of a type to an id.
     */
    public final void apply(int id, byte type, int value) {
        // apply with a byte type takes this command, while two ints take APPLY_ACTOR below.
        this.connection.send(new Message(APPLY).putInt(id).putByte(type).putInt(value));
    }

    /**
     * Applies a value to an actor.
     */
    public final void apply(int actorId, int value) {
        this.connection.send(new Message(APPLY_ACTOR).putInt(actorId).putInt(value));
    }

    /**
     * Submits the text of a field.
     */
    public final void select(String text) {
        this.connection.send(new Message(SELECT_TEXT).putUTF(text));
    }

    /**
     * Selects an actor.
     */
    public final void select(int actorId, byte mode) {
        // An int and a byte mode, 5 bytes; a String instead goes to SELECT_TEXT.
        this.connection.send(new Message(SELECT_ACTOR).putInt(actorId).putByte(mode));
    }

    /**
     * Asks for the details of an actor.
     */
    public final void show(int id) {
        this.connection.send(new Message(SHOW_DETAIL).putInt(id));
    }

    /**
     * Sets the action mode.
     */
    public final void setMode(int mode) {
        this.connection.send(new Message(SET_MODE).putInt(mode));
    }

    /**
     * Chooses a menu entry by index.
     */
    public final void selectItem(int index, int flag) {
        this.connection.send(new Message(SELECT_ITEM).putInt(index).putInt(flag));
    }

    /**
     * Submits a code.
     */
    public final void submit(int code, byte flag) {
        this.connection.send(new Message(SUBMIT_CODE).putInt(code).putByte(flag));
    }

    /**
     * Waits for a trade partner.
     */
    public final void waitFor(int id) {
        this.connection.send(new Message(WAIT_FOR).putInt(id));
    }

    /**
     * Changes the mode of an actor.
     */
    public final void changeMode(int actorId, int mode) {
        this.connection.send(new Message(CHANGE_MODE).putInt(actorId).putInt(mode));
    }

    /**
     * Travels to a map.
     */
    public final void loadMap(byte scene, short mapId) {
        // The scene is one byte and the map id a short, a 3-byte payload, so map ids above 32767
        // do not fit.
        this.connection.send(new Message(LOAD_MAP).putByte(scene).putShort(mapId));
    }

    /**
     * Invites a player.
     */
    public final void invite(int id) {
        this.connection.send(new Message(INVITE).putInt(id));
    }

    /**
     * Invites the target.
     */
    public final void inviteAt(int targetId, int flag) {
        this.connection.send(new Message(INVITE_AT).putInt(targetId).putInt(flag));
    }
}
