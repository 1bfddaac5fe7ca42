package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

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
    /**
     * The shop of an NPC, page by page: [int npcId, short page, byte count] { short itemId, UTF
     * name, int price }. The page is the shop's tab.
     */
    public static final byte SHOP_LIST = 107;
    /**
     * The player's bag and money, after entering the world and after each purchase or sale:
     * [int gold, byte count] { short itemId, UTF name, short count }, then what the character
     * wears: [byte count] { short itemId, UTF name, byte type, int value, int durability }.
     */
    public static final byte BAG = 108;
    /** Largest stack of one item in the bag. */
    public static final int MAX_STACK = 99;
    /**
     * The chest (Camera.items), the answer to a storage choice: [byte count] { short itemId, UTF
     * name }; the bag screen opens on its view ("Rương đồ").
     */
    public static final byte CHEST = 114;
    /**
     * The player's own data, after entering the world: the counts of its numbered bag slots [byte
     * count] { int count } (slot 0 unused), its listed items [byte count] { short itemId, UTF name }
     * and its stats [byte count] { UTF key ("hp", "mp", "bp", "sp"), int value }.
     */
    public static final byte PLAYER_DATA = 115;
    /**
     * The actors of the map just entered: [short count] { actor }. An actor is [byte kind (0
     * character, 1 monster, 2 NPC, 3 map point), int id, short type (class, monster type or the
     * point's map), UTF name, UTF npc kind or monster class kind, short x, short y, int hp].
     */
    public static final byte MAP_ACTORS = 103;
    /**
     * One actor again (after requestActorInfo): [actor].
     */
    public static final byte ACTOR_INFO = 104;
    /**
     * A monster type, the answer to requestSprite: [short type, UTF name, short speed, short range].
     */
    public static final byte MONSTER_TYPE = 105;
    /**
     * A character's data: [int id, UTF name, short level, short head, short body, short leg, int gold,
     * int hp, int maxHp].
     */
    public static final byte CHAR_INFO = 106;
    /**
     * A page of a list: [byte type (1 friends, 2 guild members, 3 players), short page, byte count]
     * { int id, UTF name, short level, boolean online }.
     */
    public static final byte LIST_PAGE = 109;
    /**
     * The player's guild: [int id, UTF name, UTF slogan, UTF leader, byte count] { UTF member };
     * id 0 = no guild.
     */
    public static final byte GUILD = 110;
    /**
     * A chat line: [UTF from, UTF to ("" = public), UTF text].
     */
    public static final byte CHAT = 111;
    /**
     * The lucky wheel's answer to a spin: [byte count] { byte prize, an index of Inventory.items }.
     */
    public static final byte WHEEL_RESULT = 112;
    /**
     * The lucky-wheel bag: [byte count] { byte kind (1 spins the wheel), UTF name, short icon }.
     */
    public static final byte WHEEL_ITEMS = 116;
    /**
     * A yes/no question: [int requestId, UTF requestData, UTF text]; yes sends the two back.
     */
    public static final byte PROMPT = 117;
    /**
     * The gifts a code typed at an NPC gives ("Nhập mã"): [byte count] { int code, UTF name, int
     * value }; the bag opens on them and choosing one submits its code.
     */
    public static final byte CODES = 118;
    /**
     * An attack landed: [int attackerId, int targetId, int damage, byte skill kind, int hp left].
     */
    public static final byte HIT = 120;
    /**
     * A monster strikes back: [int monsterId, int targetId, int damage].
     */
    public static final byte STRIKE = 121;
    /**
     * The labels, decorations and effects of the map just entered, after its actors, and a label
     * again (its timer restarted) after a choice: [short count] { byte kind, ... }. Kinds: 10 a timer
     * label [int id, short x, short y, UTF text, short seconds (0 = no countdown), short bar value
     * (-1 = no bar), byte bar style, boolean shown]; 100 a looping sprite [short x, short y, byte
     * sprite type, byte layer, byte frames, short width, short frame height]; 20 a ground area
     * [byte type, short x, short y, short width, short height]; 30 an effect spawner with its
     * animation [short id, short image width, short image height, byte n { byte cell id, short x,
     * short y, byte width, byte height }, byte n { byte n { byte cell id, short dx, short dy } },
     * byte n { byte frame }, byte mode (0 follows the actor, 1 at the point), int actor id, short x,
     * short y, byte shape (0 point, 1 within radius, 2 offsets), short radius, short interval, short
     * lifetime (-1 = for good), byte n { short dx, short dy }]; 40 the aura animations [byte n {
     * short length, bytes (FrameAnimation) }]; 41 an aura on an actor [int actor id, short
     * animation, byte front, int ms (-1 = for good)].
     */
    public static final byte MAP_OBJECTS = 122;
    /**
     * The lines of the NPC types ("Nói chuyện", "Thông báo"), GameData.texts by type id: [byte
     * count] { UTF text }.
     */
    public static final byte NPC_TEXTS = 123;
    /** Milliseconds a killed monster stays away. */
    public static final int RESPAWN_DELAY = 5000;

    /**
     * Each Message has its own stream, so a misread record affects only this message. A payload
     * that ends early throws EOFException to the caller.
     */
    public final void handle(Message message) throws IOException {
        DataInputStream in = message.getInput();
        // Command bytes are signed (SERVER_LIST is -40). Unknown commands are dropped without
        // reading.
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
        case SHOP_LIST:
            this.onShopList(in);
            break;
        case BAG:
            this.onBag(in);
            break;
        case CHEST:
            this.onChest(in);
            break;
        case PLAYER_DATA:
            this.onPlayerData(in);
            break;
        case MAP_ACTORS:
            this.onMapActors(in);
            break;
        case ACTOR_INFO:
            this.onActor(in);
            break;
        case MONSTER_TYPE:
            this.onMonsterType(in);
            break;
        case CHAR_INFO:
            this.onCharInfo(in);
            break;
        case HIT:
            this.onHit(in);
            break;
        case STRIKE:
            this.onStrike(in);
            break;
        case LIST_PAGE:
            this.onListPage(in);
            break;
        case GUILD:
            this.onGuild(in);
            break;
        case CHAT:
            this.onChat(in);
            break;
        case WHEEL_RESULT:
            this.onWheelResult(in);
            break;
        case WHEEL_ITEMS:
            this.onWheelItems(in);
            break;
        case CODES:
            this.onCodes(in);
            break;
        case PROMPT:
            this.onPrompt(in);
            break;
        case MAP_OBJECTS:
            this.onMapObjects(in);
            break;
        case NPC_TEXTS:
            this.onNpcTexts(in);
            break;
        default:
            break;
        }
    }

    /**
     * Opens the server list; choosing a row sends its port (ChooseServerAction, message -53).
     */
    public final void onServerList(DataInputStream in) throws IOException {
        // Counts are signed bytes, so at most 127 rows. A count of 128 or more arrives negative,
        // and this loop then reads no rows.
        int count = in.readByte();
        Vector servers = new Vector();
        for (int i = 0; i < count; i++) {
            ServerInfo server = new ServerInfo();
            server.nickname = in.readUTF();
            server.port = in.readShort();
            server.status = in.readByte();
            // Every row gets the same ping and time stamp, taken from the connection, not measured
            // per server.
            server.pingTime = EventSender.getInstance().connection.pingTime;
            server.updatedAt = System.currentTimeMillis();
            servers.addElement(server);
        }
        // Tells the server which cached item images the phone holds (once).
        ItemImageStore.getInstance().loadFromStore();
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
        // A negative count throws NegativeArraySizeException here.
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
        // Back at the list (also after a log out) the last session's world is gone.
        GameMain.world.clear();
        // A new object, so nothing of the last session's player carries over.
        GameMain.world.player = new GameCharacter();
        GameMain.closeDialog();
        CharacterSelectScreen screen = CharacterSelectScreen.getInstance();
        screen.setCharacters(list);
        screen.show();
        // Cleared only after the selection is shown.
        CharacterCreateScreen.instance = null;
    }

    /**
     * Places the player (whose look SelectCharacterAction already set) on the map, adds it to the
     * world's actors and shows the world.
     */
    public final void onEnterMap(DataInputStream in) throws IOException {
        GameCharacter player = GameMain.world.player;
        // Ids are cut to shorts, as in every findActor lookup, so 40000 becomes -25536.
        player.id = (short) in.readInt();
        player.charId = player.id;
        player.name = in.readUTF();
        player.level = in.readShort();
        // The map id comes before the map name, in wire order.
        GameMain.world.mapId = in.readShort();
        Camera.currentMapName = in.readUTF();
        player.x = in.readShort();
        player.y = in.readShort();
        // A new map: the actors of the last one go (MAP_ACTORS brings this one's).
        GameData.resetScene();
        GameMain.world.points.removeAllElements();
        // Its labels' bars, areas and effect spawners too (MAP_OBJECTS brings this one's).
        GameMain.world.bars.removeAllElements();
        GameMain.world.areas.removeAllElements();
        Camera.effectSpawners.removeAllElements();
        // The player blinks in where it arrives.
        GameMain.world.sprites.addElement(new BlinkSprite(player.x, player.y));
        // Level of each action slot (beginAction's duration); this server sends none: level 0.
        if (GameCharacter.actionTable == null) {
            // Made once and then kept across maps.
            GameCharacter.actionTable = new byte[11];
        }
        // The player's hp comes with its own info (CHAR_INFO).
        EventSender.getInstance().requestSelfInfo();
        // Entering a further map must not add the player a second time.
        if (!Camera.actors.contains(player)) {
            Camera.actors.addElement(player);
        }
        GameMain.closeDialog();
        // Shown last, once the player is placed.
        GameMain.world.show();
    }

    /**
     * A page of an NPC's shop: its items join GameData.shopItems as visible entries of the tab
     * named by the page (a new NPC's first page replaces the old shop), with their templates, and
     * the bag screen opens on the shop view.
     */
    public final void onShopList(DataInputStream in) throws IOException {
        int npcId = in.readInt();
        int page = in.readShort();
        int count = in.readByte();
        // A new shop removes only shop entries (online); the bag's hidden name entries stay. The
        // loop walks backward so removals skip nothing.
        if (page == 0 || npcId != shopNpcId) {
            for (int i = GameData.shopItems.size() - 1; i >= 0; i--) {
                if (((PlayerProfile) GameData.shopItems.elementAt(i)).online) {
                    GameData.shopItems.removeElementAt(i);
                }
            }
        }
        shopNpcId = npcId;
        for (int i = 0; i < count; i++) {
            short itemId = in.readShort();
            String name = in.readUTF();
            int price = in.readInt();
            PlayerProfile entry = GameData.findItem(itemId);
            if (entry != null && !entry.online) {
                // The name entry of a bag item becomes the shop entry.
                GameData.shopItems.removeElement(entry);
            }
            entry = new PlayerProfile();
            entry.name = name;
            // exp and level both hold the item id, hatStyle holds the tab and gold holds the
            // price.
            entry.exp = itemId;
            entry.level = itemId;
            entry.gold = price;
            // Pages above 127 wrap in the byte.
            entry.hatStyle = (byte) page;
            entry.online = true;
            GameData.shopItems.addElement(entry);
            // The template is made if missing and then given the price; the last price sent for an
            // item wins.
            ShopItem template = itemTemplate(itemId);
            template.price = price;
        }
        GameMain.closeDialog();
        ChatScreen.getInstance().open(ChatScreen.VIEW_SHOP);
    }

    /** NPC of the shop shown last. */
    public static int shopNpcId = -1;

    /**
     * The bag: the stacks (ItemTable.catalog) and their names, the coins (the difference goes
     * through AddCoinsAction), the sell screen's list (ItemRegistry.itemLists) and the worn items
     * (the player's skills, which repair costs are counted from). An open bag screen is rebuilt.
     */
    public final void onBag(DataInputStream in) throws IOException {
        GameCharacter player = GameMain.world.player;
        int gold = in.readInt();
        int count = in.readByte();
        // Rebuilt from scratch, so an item missing from this bag is gone.
        ItemTable.catalog.removeAllElements();
        Vector goods = new Vector();
        for (int i = 0; i < count; i++) {
            short itemId = in.readShort();
            String name = in.readUTF();
            int quantity = in.readShort();
            ItemTable.catalog.addElement(new ItemCatalog(itemId, quantity, MAX_STACK));
            itemTemplate(itemId);
            // Added once per id; a later name for the same id does not replace it.
            if (GameData.findItem(itemId) == null) {
                // Hidden entry: only the name, for the bag's info bubble.
                PlayerProfile entry = new PlayerProfile();
                entry.name = name;
                entry.exp = itemId;
                entry.level = itemId;
                GameData.shopItems.addElement(entry);
            }
            ItemData item = new ItemData();
            item.id = itemId;
            item.templateId = itemId;
            // For example, name "A" with quantity 5 gives "A x5".
            item.name = name + " x" + quantity;
            goods.addElement(item);
        }
        ItemRegistry.itemLists.removeAllElements();
        // The sell screen always gets exactly one list.
        ItemRegistry.itemLists.addElement(goods);
        Vector worn = new Vector();
        int wornCount = in.readByte();
        for (int i = 0; i < wornCount; i++) {
            ItemData item = readItem(in);
            ShopItem template = itemTemplate(item.id);
            // Type, value and durability follow the name on the wire, in this order.
            template.type = in.readByte();
            template.value = in.readInt();
            item.durability = in.readInt();
            worn.addElement(item);
        }
        player.setSkills(worn);
        // Only the difference is passed: holding 100 coins when 150 are sent gives
        // AddCoinsAction(50). A drop gives a negative amount.
        new AddCoinsAction((int) (gold - player.coins)).execute();
        // Only an open bag screen is rebuilt.
        if (ChatScreen.current != null) {
            ChatScreen.current.refresh();
        }
    }

    /**
     * The template of an item, made (icon = the item id; the worn picture stays the first one)
     * when the server has not sent one yet.
     */
    private static ShopItem itemTemplate(short itemId) {
        ShopItem template = GameData.findItemTemplate(itemId);
        // Made on first sight, so every item id seen has a template.
        if (template == null) {
            template = new ShopItem();
            template.id = itemId;
            template.iconId = itemId;
            GameData.addItemTemplate(template);
        }
        return template;
    }

    /** An item as the bag's lists hold it: [short itemId, UTF name]. */
    private static ItemData readItem(DataInputStream in) throws IOException {
        ItemData item = new ItemData();
        item.id = in.readShort();
        item.templateId = item.id;
        item.name = in.readUTF();
        return item;
    }

    /**
     * The chest's items (Camera.items) and the bag screen on the chest view, where "Lấy" takes a
     * count of the item under the cursor.
     */
    public final void onChest(DataInputStream in) throws IOException {
        int count = in.readByte();
        GameMain.world.items.removeAllElements();
        for (int i = 0; i < count; i++) {
            PlayerProfile item = new PlayerProfile();
            item.exp = in.readShort();
            item.level = item.exp;
            item.name = in.readUTF();
            // exp holds the item id here as well.
            if (GameData.findItem(item.exp) == null) {
                // Hidden as the bag's name entries: the take sends the name found there.
                GameData.shopItems.addElement(item);
            }
            GameMain.world.items.addElement(item);
        }
        ChatScreen.getInstance().open(ChatScreen.VIEW_CHEST);
    }

    /**
     * The player's numbered slots and listed items (GameCharacter.applyData; the bag shows both as
     * cells) and its stats (applyStat).
     */
    public final void onPlayerData(DataInputStream in) throws IOException {
        GameCharacter player = GameMain.world.player;
        // A negative count throws NegativeArraySizeException.
        int[] slots = new int[in.readByte()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = in.readInt();
        }
        Vector listed = new Vector();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            listed.addElement(readItem(in));
        }
        // Slots go first, then the listed items, each in its own call.
        player.applyData(System.currentTimeMillis(), slots, null, null, 0);
        player.applyData(0, null, listed, null, 1);
        count = in.readByte();
        for (int i = 0; i < count; i++) {
            // Stats are applied one at a time, in wire order.
            player.applyStat(new StatEntry(in.readUTF(), in.readInt()));
        }
    }

    public final void onMapActors(DataInputStream in) throws IOException {
        // A short count here allows up to 32767 actors, unlike the byte counts elsewhere.
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            this.onActor(in);
        }
    }

    /**
     * Creates one actor of the map from its record, placed through its spawn record: characters
     * and NPCs join Camera.actors, monsters the world's monsters, map points the ground effects.
     * An actor already in the world is only moved and given its hp.
     */
    public final void onActor(DataInputStream in) throws IOException {
        int kind = in.readByte();
        // The id is cut to a short, as everywhere findActor is used.
        short id = (short) in.readInt();
        short type = in.readShort();
        String name = in.readUTF();
        String subKind = in.readUTF();
        short x = in.readShort();
        short y = in.readShort();
        int hp = in.readInt();
        Camera world = GameMain.world;
        // A map point reads the whole actor record but uses only type, x, y and name; no actor is
        // made.
        if (kind == 3) {
            world.points.addElement(new Object[] {new short[] {type, x, y}, name});
            EffectManager.groundEffects.addElement(new EffectSprite(x, y, (short) world.mapId, (byte) 0, true));
            return;
        }
        WorldObject old = world.findActor(id);
        if (old != null && old != world.player) {
            old.setPosition(x, y);
            ((Actor) old).hp = hp;
            return;
        }
        SceneListener spawn = new SceneListener();
        spawn.x = x;
        spawn.y = y;
        // Both come from the record's hp, so the actor starts at the hp sent.
        spawn.maxHealth = hp;
        spawn.startHealth = hp;
        spawn.respawnDelay = RESPAWN_DELAY;
        spawn.typeId = type;
        Actor actor;
        if (kind == 1) {
            MonsterActor monster = createMonster(subKind, type);
            monster.setTypeId(type);
            monster.initFromSpawn(spawn);
            // The plain kinds walk from their spawn point; the frozen ones were put on it.
            monster.x = monster.spawnX = x;
            monster.y = monster.spawnY = y;
            actor = monster;
            world.monsters.addElement(monster);
        } else {
            GameCharacter character;
            if (kind == 2) {
                NpcMonster npc = new NpcMonster();
                npc.npcRole = subKind;
                npc.startTime = System.currentTimeMillis();
                npc.lifeMinutes = Integer.MAX_VALUE;
                // A companion trails its target; a map NPC keeps to itself and stands still.
                npc.target = npc;
                character = npc;
            } else {
                character = new GameCharacter();
                character.typeIndex = (byte) type;
                // Only characters ask for their info; CHAR_INFO brings their look and hp later.
                EventSender.getInstance().requestCharInfo(id);
            }
            character.name = name;
            character.initFromSpawn(spawn);
            actor = character;
            Camera.actors.addElement(character);
        }
        actor.id = id;
        // An NPC's type (the server's type field) picks what selecting it does (SelectCommandAction).
        actor.type = (byte) (kind == 2 && type != 0 ? type : kind);
        actor.label = name;
    }

    /**
     * The monster class for the kind the server's data names.
     */
    public static MonsterActor createMonster(String kind, int type) {
        // Names compare case-sensitively; an unknown or empty name gives a plain MonsterActor.
        if (kind.equals("monster")) {
            // Only this class takes the type in its constructor.
            return new Monster(type);
        } else if (kind.equals("sprite")) {
            return new MonsterSprite();
        } else if (kind.equals("attacker")) {
            return new AttackerSprite();
        } else if (kind.equals("swing")) {
            return new SwingingSprite();
        } else if (kind.equals("battle")) {
            return new BattleAnimator();
        } else if (kind.equals("pet")) {
            return new TrailingPet();
        }
        return new MonsterActor();
    }

    /**
     * Fills the type entry GameData.sprites[type] that MonsterActor.setTypeId left empty.
     */
    public final void onMonsterType(DataInputStream in) throws IOException {
        int type = in.readShort();
        // type must lie within GameData.sprites, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        SpriteData data = GameData.sprites[type];
        if (data == null) {
            data = new SpriteData();
            GameData.sprites[type] = data;
        }
        data.name = in.readUTF();
        // Sent as shorts but kept as bytes, so values above 127 wrap.
        data.speed = (byte) in.readShort();
        data.reach = (byte) in.readShort();
        // Called only after all fields are set.
        data.load();
    }

    public final void onCharInfo(DataInputStream in) throws IOException {
        // The record is read in full before the check; an unknown id or a non-character drops it.
        WorldObject found = GameMain.world.findActor((short) in.readInt());
        String name = in.readUTF();
        int level = in.readShort();
        short head = in.readShort();
        short body = in.readShort();
        short leg = in.readShort();
        int gold = in.readInt();
        int hp = in.readInt();
        int maxHp = in.readInt();
        if (!(found instanceof GameCharacter)) {
            return;
        }
        GameCharacter character = (GameCharacter) found;
        character.name = name;
        character.level = level;
        character.head = head;
        character.body = body;
        character.leg = leg;
        character.coins = gold;
        character.hp = hp;
        character.maxHp = maxHp;
    }

    /**
     * The attacker runs the step program of the skill kind on the target (ItemFactory), the damage
     * pops up over the target and its hp drops; at 0 the monster dies and later respawns.
     */
    public final void onHit(DataInputStream in) throws IOException {
        Camera world = GameMain.world;
        WorldObject attacker = world.findActor((short) in.readInt());
        Actor target = (Actor) world.findActor((short) in.readInt());
        int damage = in.readInt();
        byte skill = in.readByte();
        int hpLeft = in.readInt();
        // An unknown target drops the whole hit, its hp included.
        if (target == null) {
            return;
        }
        // Only a character runs a step program; any other id only gets the popup.
        if (attacker instanceof GameCharacter) {
            GameCharacter character = (GameCharacter) attacker;
            // The facing is taken from the character towards its target.
            character.beginAction(target, new TextTable(damage, (byte) 0), skill, Camera.facingTo(character, target));
        }
        EffectManager.play(15, (Actor) attacker, target, target.x, target.y, damage, 0, 0);
        target.hp = hpLeft;
        // Only monsters die here; a character's hp is just set, even to 0 or below.
        if (hpLeft <= 0 && target instanceof MonsterActor) {
            MonsterActor monster = (MonsterActor) target;
            // The monster returns after respawnDelay, which is 5000 ms for monsters made in
            // onActor.
            monster.cooldownEnd = System.currentTimeMillis() + monster.respawnDelay;
            world.markPosition(target.x, target.y);
            monster.launch(0, -8);
            if (world.target == target) {
                // The dead monster stops being the world's target.
                world.target = null;
            }
        }
    }

    /**
     * A monster strikes back: it chases its target and strikes once in reach (Camera.update).
     */
    public final void onStrike(DataInputStream in) throws IOException {
        Camera world = GameMain.world;
        WorldObject monster = world.findActor((short) in.readInt());
        WorldObject target = world.findActor((short) in.readInt());
        int damage = in.readInt();
        // Unknown ids or the wrong kinds make the strike ignored.
        if (monster instanceof MonsterActor && target instanceof Actor) {
            world.chase((MonsterActor) monster, (Actor) target, damage);
        }
    }

    /**
     * A page of the friends (1), guild member (2) or player (3) list, rows as GameCharacters: the
     * open list of that type shows it from its first row, otherwise the list opens (the players in
     * a PlayerListScreen). An empty page shows "Danh sách trống".
     */
    public final void onListPage(DataInputStream in) throws IOException {
        int type = in.readByte();
        int page = in.readShort();
        int count = in.readByte();
        Vector rows = new Vector();
        for (int i = 0; i < count; i++) {
            GameCharacter row = new GameCharacter();
            row.id = (short) in.readInt();
            row.charId = row.id;
            row.name = in.readUTF();
            row.level = in.readShort();
            // The online flag has no place on a GameCharacter row.
            in.readBoolean();
            rows.addElement(row);
        }
        // Rows are swapped in only when the open screen is a list of the same type; any other case
        // opens a new list.
        ListScreen list = GameMain.currentScreen instanceof ListScreen ? (ListScreen) GameMain.currentScreen : null;
        if (list == null || ListScreen.getListType(list) != type) {
            if (type == ListScreen.TYPE_PLAYER) {
                list = new PlayerListScreen("Người chơi", rows);
            } else {
                // Type 1 is titled "Bạn bè"; every other type, 2 included, is titled "Thành viên".
                list = new ListScreen(type, type == ListScreen.TYPE_FRIEND ? "Bạn bè" : "Thành viên", rows);
            }
            list.page = page;
            list.show();
            return;
        }
        list.items = rows;
        list.page = page;
        // The page is shown from its first row.
        ListScreen.resetSelection(list);
    }

    /**
     * The player's guild (after entering the world, a slogan, leaving or creating one); the player
     * leads it (role 0) when named as its leader.
     */
    public final void onGuild(DataInputStream in) throws IOException {
        // The guild id is cut to a short.
        short id = (short) in.readInt();
        String name = in.readUTF();
        String slogan = in.readUTF();
        String leader = in.readUTF();
        int count = in.readByte();
        Vector members = new Vector();
        for (int i = 0; i < count; i++) {
            members.addElement(in.readUTF());
        }
        // Case-sensitive name match: the player leads only when the leader's name equals its own.
        int role = leader.equals(GameMain.world.player.name) ? 0 : 1;
        GuildScreen.receive(id, name, slogan, role, new MemberList(members));
    }

    /**
     * A public line shows over the speaker; a private one goes to the sender's chat tab (the echo
     * of the player's own line is already there).
     */
    public final void onChat(DataInputStream in) throws IOException {
        String from = in.readUTF();
        String to = in.readUTF();
        String text = in.readUTF();
        GameCharacter player = GameMain.world.player;
        // An empty recipient means a public line.
        if (to.length() == 0) {
            // A sender not found on the map leaves speaker null.
            Actor speaker = from.equals(player.name) ? player : null;
            // The player is checked first, then the first character on the map with that name.
            for (int i = 0; speaker == null && i < Camera.actors.size(); i++) {
                Object o = Camera.actors.elementAt(i);
                if (o instanceof GameCharacter && from.equals(((GameCharacter) o).name)) {
                    speaker = (Actor) o;
                }
            }
            Camera.showMessage(speaker, from + ": " + text, 60);
        } else if (!from.equals(player.name)) {
            ChatManager.instance().addMessage(from, from + ": " + text);
        }
    }

    /**
     * The prizes of a spin (indexes of Inventory.items): the wheel turns and then shows them.
     */
    public final void onWheelResult(DataInputStream in) throws IOException {
        // A negative count throws NegativeArraySizeException.
        byte[] prizes = new byte[in.readByte()];
        for (int i = 0; i < prizes.length; i++) {
            prizes[i] = in.readByte();
        }
        // Set before the spin starts.
        WheelScreen.prizeIds = prizes;
        WheelScreen.getInstance().startSpin();
    }

    /**
     * The NPCs' lines, by NPC type: [byte count] { UTF text }.
     */
    public final void onNpcTexts(DataInputStream in) throws IOException {
        String[] texts = new String[in.readByte()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = in.readUTF();
        }
        // Replaces the whole table; the index is the NPC type.
        GameData.texts = texts;
    }

    /**
     * The lucky-wheel bag: the tickets (kind 1) and the prizes the wheel can give.
     */
    public final void onWheelItems(DataInputStream in) throws IOException {
        int count = in.readByte();
        Inventory.items.removeAllElements();
        for (int i = 0; i < count; i++) {
            byte kind = in.readByte();
            String name = in.readUTF();
            // The icon is read last, after the name.
            Inventory.items.addElement(new Item(kind, name, in.readShort()));
        }
        // Refreshed once, after all rows are in.
        Inventory.getInstance().refresh();
    }

    /**
     * The gift codes (GameCharacter.codeEntries) shown in the bag's code view.
     */
    public final void onCodes(DataInputStream in) throws IOException {
        int count = in.readByte();
        GameCharacter.codeEntries.removeAllElements();
        for (int i = 0; i < count; i++) {
            int code = in.readInt();
            String name = in.readUTF();
            // The value is read last, inside the constructor call.
            GameCharacter.codeEntries.addElement(new NamedCode(code, name, in.readInt()));
        }
        GameMain.closeDialog();
        ChatScreen.getInstance().open(ChatScreen.VIEW_CODES);
    }

    /**
     * A question from the server in a ConfirmPopup; yes sends requestId and requestData back.
     */
    public final void onPrompt(DataInputStream in) throws IOException {
        int requestId = in.readInt();
        String requestData = in.readUTF();
        // The text is read last, after the id and the data.
        new ConfirmPopup().open(in.readUTF(), requestId, requestData);
    }

    /**
     * The map's objects (MAP_OBJECTS): timer labels join the actors (a known one is updated),
     * looping sprites the world sprites, areas the ground, spawners Camera.effectSpawners with
     * their animation in EffectSpawner.templates, auras the back or front sprites of their actor.
     * No art comes with them: their images are blank.
     */
    public final void onMapObjects(DataInputStream in) throws IOException {
        Camera world = GameMain.world;
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            // Records carry no length. A kind not handled here is skipped unread, and its bytes
            // are taken as the next record.
            int kind = in.readByte();
            if (kind == 10) {
                this.onLabel(in);
            } else if (kind == 100) {
                LoopingSprite sprite = new LoopingSprite();
                // Java evaluates arguments left to right, so x is read before y.
                sprite.setPosition(in.readShort(), in.readShort());
                sprite.spriteType = in.readByte();
                sprite.layer = in.readByte();
                sprite.frameCount = in.readByte();
                int width = in.readShort();
                sprite.frameHeight = in.readShort();
                // A blank image holding all frames stacked, as LoopingSprite.paint cuts them. Zero
                // frames or a zero size makes createImage throw IllegalArgumentException.
                sprite.image = Image.createImage(width, sprite.frameHeight * sprite.frameCount);
                world.sprites.addElement(sprite);
            } else if (kind == 20) {
                RectInfo area = new RectInfo();
                area.type = in.readByte();
                area.x = in.readShort();
                area.y = in.readShort();
                area.width = in.readShort();
                area.height = in.readShort();
                world.areas.addElement(area);
            } else if (kind == 30) {
                this.onEffectSpawner(in);
            } else if (kind == 40) {
                // Each animation is length-prefixed and read whole with readFully.
                byte[][] table = new byte[in.readByte()][];
                for (int j = 0; j < table.length; j++) {
                    table[j] = new byte[in.readShort()];
                    in.readFully(table[j]);
                }
                AnimatedSprite.loadFrames(table);
            } else if (kind == 41) {
                // The aura is read in full even when its owner is unknown, keeping the stream in
                // step.
                WorldObject owner = world.findActor((short) in.readInt());
                AnimatedSprite aura = new AnimatedSprite(in.readShort());
                aura.flag = in.readByte();
                int ms = in.readInt();
                // Any negative ms means for good (-1); 3000 gives now + 3000.
                aura.expireTime = ms < 0 ? -1L : System.currentTimeMillis() + ms;
                // flag 0 goes behind the actor; any other value goes in front.
                if (owner instanceof Actor) {
                    (aura.flag == 0 ? ((Actor) owner).backSprites : ((Actor) owner).frontSprites).addElement(aura);
                }
            }
        }
    }

    /** A timer label; the countdown (hasTimer) runs when it has seconds. */
    private void onLabel(DataInputStream in) throws IOException {
        int id = in.readInt();
        short x = in.readShort();
        short y = in.readShort();
        String text = in.readUTF();
        int seconds = in.readShort();
        int bar = in.readShort();
        int barStyle = in.readByte();
        boolean shown = in.readBoolean();
        TimerLabel label = null;
        // There is no break, so with duplicate ids the last match is updated.
        for (int i = 0; i < Camera.actors.size(); i++) {
            Object o = Camera.actors.elementAt(i);
            if (o instanceof TimerLabel && ((WorldObject) o).id == id) {
                label = (TimerLabel) o;
            }
        }
        if (label == null) {
            label = new TimerLabel(id, bar, x, y, text, barStyle, seconds, shown, (byte) 0, (byte) 0);
            Camera.actors.addElement(label);
        } else {
            label.update(id, bar, x, y, text, barStyle, seconds, shown, (byte) 0, (byte) 0);
        }
        // Zero or negative seconds means no countdown.
        label.hasTimer = seconds > 0;
    }

    /** An effect spawner; its animation is registered the first time it comes. */
    private void onEffectSpawner(DataInputStream in) throws IOException {
        SpriteTemplate template = new SpriteTemplate();
        template.id = in.readShort();
        // Width is read before height.
        template.image = Image.createImage(in.readShort(), in.readShort());
        template.cells = new GridPosition[in.readByte()];
        for (int i = 0; i < template.cells.length; i++) {
            GridPosition cell = new GridPosition();
            // Reads byte, short, short, byte, byte, in the order of the MAP_OBJECTS layout.
            cell.offsetX = in.readByte();
            cell.offsetY = in.readShort();
            cell.extent = in.readShort();
            cell.col = in.readByte();
            cell.row = in.readByte();
            template.cells[i] = cell;
        }
        template.frames = new SpriteFrame[in.readByte()];
        for (int i = 0; i < template.frames.length; i++) {
            SpriteFrame frame = new SpriteFrame();
            int n = in.readByte();
            frame.cellIds = new byte[n];
            frame.offsetsX = new short[n];
            frame.offsetsY = new short[n];
            for (int j = 0; j < n; j++) {
                frame.cellIds[j] = in.readByte();
                frame.offsetsX[j] = in.readShort();
                frame.offsetsY[j] = in.readShort();
            }
            template.frames[i] = frame;
        }
        template.sequence = new byte[in.readByte()];
        in.readFully(template.sequence);
        // A known template id keeps its first animation; this one was read only to reach the
        // spawner fields.
        if (EffectSpawner.findTemplate(template.id) == null) {
            EffectSpawner.templates.addElement(template);
        }
        EffectSpawner spawner = new EffectSpawner();
        spawner.id = template.id;
        spawner.mode = in.readByte();
        spawner.targetId = (short) in.readInt();
        spawner.x = in.readShort();
        spawner.y = in.readShort();
        spawner.shape = in.readByte();
        spawner.radius = in.readShort();
        spawner.interval = in.readShort();
        // -1 means the spawner lasts for good.
        spawner.lifetime = in.readShort();
        int n = in.readByte();
        // With no offsets, the arrays are left as they were.
        if (n > 0) {
            spawner.offsetsX = new short[n];
            spawner.offsetsY = new short[n];
            for (int i = 0; i < n; i++) {
                spawner.offsetsX[i] = in.readShort();
                spawner.offsetsY[i] = in.readShort();
            }
        }
        Camera.effectSpawners.addElement(spawner);
    }
}
