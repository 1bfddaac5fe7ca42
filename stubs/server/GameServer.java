// Stand-in for the game's server, not a rebuild: it serves a small world read from a text file so the client can be run and tested.
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage: java GameServer <port> <worldfile>
 *
 * Wire format, both directions: [byte command][int length][payload]. Every request received is
 * printed as one line: its name and its arguments. Requests that need an answer from the world
 * data get one (see the answer commands below); the others are only printed.
 *
 * World file: one record per line, fields separated by '|', '#' starts a comment:
 *   server|name|port|status
 *   map|id|name
 *   gate|id|mapId|x|y                      (sendGate goes to that map and position)
 *   char|id|name|class|level|head|body|leg|mapId|x|y|gold
 *   montype|type|name|speed|range|kind     (kind: the client class; monster, sprite, attacker, swing,
 *                                           battle, pet; empty for the plain one)
 *   monster|id|type|name|mapId|x|y|hp
 *   point|id|mapId|x|y|toMapId              (a map point: stepping on it goes to toMapId)
 *   npc|id|kind|name|mapId|x|y             (kind: shop, guard, teleport, quest ...)
 *   npctext|kind|text                       (the line of the NPCs of that kind, "Nói chuyện")
 *   shopitem|npcId|itemId|name|price
 *   bagitem|charId|itemId|name|count
 *   equip|charId|itemId|name|type|value|durability   (worn; type 3..7 weapon, others clothes; repair
 *                                           costs value / 10)
 *   chest|charId|itemId|name                (the chest, sent as the answer to a storage choice)
 *   listed|charId|itemId|name               (a listed item, shown before the stacks in the bag)
 *   slot|charId|slot|count                  (a numbered bag slot holding count; slots from 1)
 *   stat|charId|key|value                   (a stat of the character: hp, mp, bp, sp)
 *   friend|charId|name|level|online(0/1)
 *   guild|id|name|slogan|leaderCharId|member charIds separated by ','
 *   wheelitem|kind|name|iconId               (the lucky-wheel bag: kind 1 is a ticket; the prizes
 *                                           of a spin are indexes into these)
 *   giftcode|text|code|name|value           (the text typed at an NPC's "Nhập mã" (request 40) lists
 *                                           its gifts; submitting a gift's code (request 45) gives it)
 *   label|id|mapId|x|y|text|seconds|bar|barStyle   (a timer label; seconds 0 = no countdown, bar -1 =
 *                                           none; a choice at it (request 34, index = id) restarts it)
 *   decor|mapId|x|y|frames|width|frameHeight  (a looping map sprite, its frames stacked)
 *   area|mapId|type|x|y|width|height          (a ground area: 0 road, 1 water, 2 dark grass, 3 stone)
 *   effect|id|mapId|mode|actorId|x|y|shape|radius|interval|lifetime|frames|width|height|dx:dy,...
 *                                           (an effect spawner, mode 0 following the actor, 1 at x,y;
 *                                           shape 0 point, 1 within radius, 2 the offsets; its
 *                                           animation plays the frames of a width x height strip)
 *   anim|id|frames (',')|width|height         (an aura animation; ids 0, 1, 2 ...)
 *   aura|actorId|animId|front(0/1)|ms         (an aura on a monster or NPC; ms -1 = for good)
 */
public class GameServer {

    // ---- answers (server -> client) ----
    static final byte SERVER_LIST = -40;    // [byte n]{UTF name, short port, byte status}
    static final byte CHARACTER_LIST = 100; // [byte n]{int id, UTF name, short level, short head, short body, short leg}
    static final byte ENTER_MAP = 101;      // [int id, UTF name, short level, short mapId, UTF mapName, short x, short y]
    static final byte NOTICE = 102;         // [UTF text]
    static final byte MAP_ACTORS = 103;     // [short n]{actor}
    static final byte ACTOR_INFO = 104;     // [actor]; actor = byte kind(0 character, 1 monster, 2 npc, 3 map point), int id, short type, UTF name, UTF npcKind, short x, short y, int hp
                                            // (type: character class, monster type, npc type (npcType) or the point's map id; npcKind: the npc kind or the monster type's kind)
    static final byte MONSTER_TYPE = 105;   // [short type, UTF name, short speed, short range]
    static final byte CHAR_INFO = 106;      // [int id, UTF name, short level, short head, short body, short leg, int gold, int hp, int maxHp]
    static final byte SHOP_LIST = 107;      // [int npcId, short page, byte n]{short itemId, UTF name, int price}
    static final byte BAG = 108;            // [int gold, byte n]{short itemId, UTF name, short count},
                                            // [byte n]{short itemId, UTF name, byte type, int value, int durability} (worn)
    static final byte LIST_PAGE = 109;      // [byte type, short page, byte n]{int id, UTF name, short level, boolean online}
    static final byte GUILD = 110;          // [int id, UTF name, UTF slogan, UTF leader, byte n]{UTF member}; id 0 = no guild
    static final byte CHAT = 111;           // [UTF from, UTF to ("" = public), UTF text]
    static final byte WHEEL_RESULT = 112;   // [byte n]{byte prizeId}
    static final byte CHEST = 114;          // [byte n]{short itemId, UTF name}
    static final byte PLAYER_DATA = 115;    // [byte n]{int count} (slot 0 unused), [byte n]{short itemId, UTF name}
                                            // (listed), [byte n]{UTF key, int value} (stats)
    static final byte WHEEL_ITEMS = 116;    // [byte n]{byte kind, UTF name, short iconId}
    static final byte PROMPT = 117;         // [int requestId, UTF requestData, UTF text]; yes sends request 31 with both
    static final byte CODES = 118;          // [byte n]{int code, UTF name, int value}: the gifts of a typed code
    static final byte HIT = 120;            // [int attackerId, int targetId, int damage, byte skill kind, int hp left]
    static final byte STRIKE = 121;         // [int monsterId, int targetId, int damage]: the monster strikes back
    static final byte NPC_TEXTS = 123;      // [byte n]{UTF text}: the line of each npc type (npcType), "" for none
    static final byte MAP_OBJECTS = 122;    // [short n]{byte kind, ...}: labels, looping sprites, areas, effect
                                            // spawners, auras of the map (layouts: the game's MessageHandler)

    static final int PAGE_SIZE = 10;

    /**
     * The requests (client -> server): command byte, name, arguments as type:name with the types
     * i int, s short, b byte, z boolean, S UTF string. Must match the game's EventSender.
     */
    static final String[][] REQUESTS = {
        { "-40", "handshake", "" },
        { "-53", "pickServer", "s:port" },
        { "87", "wheelSpin", "b:slot" },
        { "6", "logOut", "" },
        { "1", "createCharacter", "S:name i:characterClass i:styleId i:styleIndex i:variant" },
        { "2", "selectCharacter", "i:skinIndex i:mode" },
        { "5", "send", "S:text" },
        { "7", "sendMessage", "S:name S:text" },
        { "8", "sendSlogan", "S:slogan" },
        { "9", "sendGuildAction", "i:guildId b:action" },
        { "10", "sendGate", "i:gateId" },
        { "11", "sendMapPoint", "i:x i:y i:mapId" },
        { "12", "sendTarget", "i:id i:x i:y" },
        { "13", "requestSprite", "i:typeId" },
        { "15", "requestItem", "i:imageId" },
        { "16", "setCount", "b:kind i:count" },
        { "17", "requestCharInfo", "i:id" },
        { "18", "requestSelfInfo", "" },
        { "19", "cancelCast", "" },
        { "20", "requestActorInfo", "i:id" },
        { "3", "requestPage", "i:npcId i:page" },
        { "4", "requestListPage", "i:listType i:page" },
        { "21", "useItem", "s:itemId b:quantity z:flag" },
        { "22", "useItem", "i:slot i:kind i:option" },
        { "23", "sendUse", "i:itemId b:quantity" },
        { "24", "sendUseItem", "i:itemId b:quantity S:name i:flag" },
        { "25", "buyItem", "i:itemId" },
        { "26", "sendSaleInfo", "i:itemId i:slot i:price" },
        { "27", "transferMoney", "i:amount" },
        { "28", "sendStorageChoice", "b:choice" },
        { "29", "sendRequest", "i:id b:type S:text i:flag" },
        { "30", "sendRequest", "i:charId i:targetId" },
        { "31", "send", "i:type i:requestId S:requestData" },
        { "32", "send", "i:code S:text" },
        { "33", "send", "i:code i:value" },
        { "34", "sendChoice", "b:kind b:index" },
        { "35", "setState", "i:actorId b:state z:flag" },
        { "36", "showInfo", "i:id" },
        { "37", "setStance", "i:stance" },
        { "38", "apply", "i:id b:type i:value" },
        { "39", "apply", "i:actorId i:value" },
        { "40", "select", "S:text" },
        { "41", "select", "i:actorId b:mode" },
        { "42", "show", "i:id" },
        { "43", "setMode", "i:mode" },
        { "44", "selectItem", "i:index i:flag" },
        { "45", "submit", "i:code b:flag" },
        { "46", "waitFor", "i:id" },
        { "47", "changeMode", "i:actorId i:mode" },
        { "48", "loadMap", "b:scene s:mapId" },
        { "49", "invite", "i:id" },
        { "50", "inviteAt", "i:targetId i:flag" },
        { "51", "sendAuction", "i:itemId i:slot i:price i:bid" },
    };

    // ---- world ----
    static class Server { String name; int port; int status; }
    static class MapInfo { int id; String name; }
    static class Gate { int id; int map; int x; int y; }
    static class Char { int id; String name; int cls; int level; int head; int body; int leg; int map; int x; int y; int gold; int hp = -1; }
    static class MonType { int type; String name; int speed; int range; String kind; }
    static class Monster { int id; int type; String name; int map; int x; int y; int hp; int maxHp; }
    static class Point { int id; int map; int x; int y; int to; }
    static class Npc { int id; String kind; String name; int map; int x; int y; }
    static class ShopItem { int npc; int item; String name; int price; }
    static class BagItem { int owner; int item; String name; int count; }
    static class Equip { int owner; int item; String name; int type; int value; int durability; }
    static class Friend { int owner; String name; int level; boolean online; }
    static class Guild { int id; String name; String slogan; int leader; List<Integer> members = new ArrayList<Integer>(); }

    static final List<Server> servers = new ArrayList<Server>();
    static final List<MapInfo> maps = new ArrayList<MapInfo>();
    static final List<Gate> gates = new ArrayList<Gate>();
    static final List<Char> chars = new ArrayList<Char>();
    static final List<MonType> monTypes = new ArrayList<MonType>();
    static final List<Monster> monsters = new ArrayList<Monster>();
    static final List<Npc> npcs = new ArrayList<Npc>();
    static final List<Point> points = new ArrayList<Point>();
    static final List<ShopItem> shopItems = new ArrayList<ShopItem>();
    static final List<BagItem> bagItems = new ArrayList<BagItem>();
    static final List<Equip> equips = new ArrayList<Equip>();
    static final List<Friend> friends = new ArrayList<Friend>();
    static final List<Guild> guilds = new ArrayList<Guild>();
    static final List<String[]> wheelItems = new ArrayList<String[]>();
    static final List<String[]> giftCodes = new ArrayList<String[]>();
    static final List<String[]> npcTexts = new ArrayList<String[]>();
    /** The characters' own records: chest, listed, slot, stat. */
    static final List<String[]> ownRecords = new ArrayList<String[]>();
    /** Map objects as their records: label, decor, area, effect, anim, aura. */
    static final List<String[]> objects = new ArrayList<String[]>();

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java GameServer <port> <worldfile>");
            System.exit(2);
        }
        load(args[1]);
        ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("GameServer on port " + args[0] + ": " + servers.size() + " servers, " + chars.size()
                + " characters, " + monsters.size() + " monsters, " + npcs.size() + " npcs");
        while (true) {
            final Socket socket = listener.accept();
            new Thread(new Runnable() {
                public void run() {
                    new Session(socket).run();
                }
            }).start();
        }
    }

    static void load(String file) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            try {
                parse(f);
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": bad record: " + line, e);
            }
        }
        reader.close();
    }

    static void parse(String[] f) {
        String kind = f[0];
        if (kind.equals("server")) {
            Server s = new Server();
            s.name = f[1]; s.port = num(f[2]); s.status = num(f[3]);
            servers.add(s);
        } else if (kind.equals("map")) {
            MapInfo m = new MapInfo();
            m.id = num(f[1]); m.name = f[2];
            maps.add(m);
        } else if (kind.equals("gate")) {
            Gate g = new Gate();
            g.id = num(f[1]); g.map = num(f[2]); g.x = num(f[3]); g.y = num(f[4]);
            gates.add(g);
        } else if (kind.equals("char")) {
            Char c = new Char();
            c.id = num(f[1]); c.name = f[2]; c.cls = num(f[3]); c.level = num(f[4]); c.head = num(f[5]);
            c.body = num(f[6]); c.leg = num(f[7]); c.map = num(f[8]); c.x = num(f[9]); c.y = num(f[10]);
            c.gold = num(f[11]);
            chars.add(c);
        } else if (kind.equals("montype")) {
            MonType t = new MonType();
            t.type = num(f[1]); t.name = f[2]; t.speed = num(f[3]); t.range = num(f[4]);
            t.kind = f.length > 5 ? f[5] : "";
            monTypes.add(t);
        } else if (kind.equals("monster")) {
            Monster m = new Monster();
            m.id = num(f[1]); m.type = num(f[2]); m.name = f[3]; m.map = num(f[4]); m.x = num(f[5]);
            m.y = num(f[6]); m.hp = m.maxHp = num(f[7]);
            monsters.add(m);
        } else if (kind.equals("point")) {
            Point pt = new Point();
            pt.id = num(f[1]); pt.map = num(f[2]); pt.x = num(f[3]); pt.y = num(f[4]); pt.to = num(f[5]);
            points.add(pt);
        } else if (kind.equals("npc")) {
            Npc n = new Npc();
            n.id = num(f[1]); n.kind = f[2]; n.name = f[3]; n.map = num(f[4]); n.x = num(f[5]); n.y = num(f[6]);
            npcs.add(n);
        } else if (kind.equals("npctext")) {
            npcTexts.add(f);
        } else if (kind.equals("shopitem")) {
            ShopItem s = new ShopItem();
            s.npc = num(f[1]); s.item = num(f[2]); s.name = f[3]; s.price = num(f[4]);
            shopItems.add(s);
        } else if (kind.equals("bagitem")) {
            BagItem b = new BagItem();
            b.owner = num(f[1]); b.item = num(f[2]); b.name = f[3]; b.count = num(f[4]);
            bagItems.add(b);
        } else if (kind.equals("equip")) {
            Equip e = new Equip();
            e.owner = num(f[1]); e.item = num(f[2]); e.name = f[3]; e.type = num(f[4]); e.value = num(f[5]);
            e.durability = num(f[6]);
            equips.add(e);
        } else if (kind.equals("chest") || kind.equals("listed") || kind.equals("slot") || kind.equals("stat")) {
            num(f[1]);
            num(f[kind.equals("stat") ? 3 : 2]);
            if (kind.equals("slot")) {
                num(f[3]);
            }
            ownRecords.add(f);
        } else if (kind.equals("friend")) {
            Friend fr = new Friend();
            fr.owner = num(f[1]); fr.name = f[2]; fr.level = num(f[3]); fr.online = num(f[4]) != 0;
            friends.add(fr);
        } else if (kind.equals("giftcode")) {
            num(f[2]);
            num(f[4]);
            giftCodes.add(new String[] { f[1], f[2], f[3], f[4] });
        } else if (kind.equals("wheelitem")) {
            num(f[1]);
            num(f[3]);
            wheelItems.add(new String[] { f[1], f[2], f[3] });
        } else if (kind.equals("label") || kind.equals("decor") || kind.equals("area") || kind.equals("effect")
                || kind.equals("anim") || kind.equals("aura")) {
            for (int k = 1; k < f.length; k++) {
                if (!(kind.equals("label") && k == 5) && !(kind.equals("effect") && k == 14) && !(kind.equals("anim") && k == 2)) {
                    num(f[k]);
                }
            }
            objects.add(f);
        } else if (kind.equals("guild")) {
            Guild g = new Guild();
            g.id = num(f[1]); g.name = f[2]; g.slogan = f[3]; g.leader = num(f[4]);
            for (String m : f[5].split(",")) {
                if (m.trim().length() > 0) {
                    g.members.add(num(m));
                }
            }
            guilds.add(g);
        } else {
            throw new IllegalArgumentException("unknown record " + kind);
        }
    }

    static int num(String s) {
        return Integer.parseInt(s.trim());
    }

    static synchronized Char findChar(int id) {
        for (Char c : chars) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static synchronized Char findCharByName(String name) {
        for (Char c : chars) {
            if (c.name.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    static MapInfo findMap(int id) {
        for (MapInfo m : maps) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    static Guild guildOf(int charId) {
        for (Guild g : guilds) {
            if (g.members.contains(charId)) {
                return g;
            }
        }
        return null;
    }

    /** One connected client. */
    static class Session {
        final Socket socket;
        DataOutputStream out;
        int serverPort = -1;
        Char player;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            String who = socket.getRemoteSocketAddress().toString();
            System.out.println("connect " + who);
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte command = in.readByte();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    handle(command, data);
                }
            } catch (IOException e) {
                System.out.println("disconnect " + who);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        /** Decodes the request per REQUESTS, prints it, then answers it. */
        void handle(byte command, byte[] data) throws IOException {
            String[] spec = null;
            for (String[] r : REQUESTS) {
                if (Integer.parseInt(r[0]) == command) {
                    spec = r;
                }
            }
            if (spec == null) {
                System.out.println("unknown(" + command + ") " + data.length + " bytes");
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            List<Object> args = new ArrayList<Object>();
            StringBuilder line = new StringBuilder(spec[1]);
            for (String arg : spec[2].split(" ")) {
                if (arg.length() == 0) {
                    continue;
                }
                char t = arg.charAt(0);
                Object v = t == 'i' ? (Object) in.readInt() : t == 's' ? (Object) (int) in.readShort()
                        : t == 'b' ? (Object) (int) in.readByte() : t == 'z' ? (Object) in.readBoolean()
                        : (Object) in.readUTF();
                args.add(v);
                line.append(' ').append(arg.substring(2)).append('=').append(v);
            }
            System.out.println(line);
            answer(spec[1], command, args);
        }

        int intArg(List<Object> args, int index) {
            return ((Integer) args.get(index)).intValue();
        }

        void answer(String name, byte command, List<Object> args) throws IOException {
            switch (command) {
            case -40: sendServerList(); break;
            case -53: serverPort = intArg(args, 0); sendCharacterList(); break;
            case 6: player = null; sendCharacterList(); break;
            case 1: createCharacter((String) args.get(0), intArg(args, 1), intArg(args, 2), intArg(args, 4)); break;
            case 2: selectCharacter(intArg(args, 0)); break;
            case 3: requestPage(intArg(args, 0), intArg(args, 1)); break;
            case 4: sendListPage(intArg(args, 0), intArg(args, 1)); break;
            case 5: chat(player == null ? "" : player.name, "", (String) args.get(0)); break;
            case 7: chat(player == null ? "" : player.name, (String) args.get(0), (String) args.get(1)); break;
            case 8: setSlogan((String) args.get(0)); break;
            case 9: if (intArg(args, 1) == 0) { leaveGuild(); } break;
            case 10: gate(intArg(args, 0)); break;
            case 13: monsterType(intArg(args, 0)); break;
            case 17: charInfo(findChar(intArg(args, 0))); break;
            case 18: charInfo(player); break;
            case 20: actorInfo(intArg(args, 0)); break;
            case 11: point(intArg(args, 0), intArg(args, 1), intArg(args, 2)); break;
            case 41: attack(intArg(args, 0)); break;
            case 25: buy(intArg(args, 0)); break;
            case 26: sell(intArg(args, 0), intArg(args, 2)); break;
            case 51: sell(intArg(args, 0), intArg(args, 2)); break;
            case 28: sendChest(); break;
            case 39: if (!openShop(intArg(args, 0))) { notice("Không có gì để làm"); } break;
            case 27: transfer(intArg(args, 0)); break;
            case 48: enterMap(intArg(args, 1), -1, -1); break;
            case 87: wheel(); break;
            case 34: sendMapObjects(player == null ? -1 : player.map, intArg(args, 1)); break;
            case 29: if (intArg(args, 1) == -1) { deleteFriend((String) args.get(2)); } break;
            case 33: if (intArg(args, 0) == 14) { price(null, intArg(args, 1)); } break;
            case 40: giftCodes((String) args.get(0)); break;
            case 45: giftCode(intArg(args, 0)); break;
            case 30: askFriend(intArg(args, 1)); break;
            case 31: if (intArg(args, 0) == 0) { addFriend((String) args.get(2)); } break;
            case 32: if (intArg(args, 0) == 1) { createGuild((String) args.get(1)); } else if (intArg(args, 0) == 14) { price((String) args.get(1), -1); } break;
            default: break;
            }
        }

        // ---- sending ----

        ByteArrayOutputStream buf;
        DataOutputStream msg;

        DataOutputStream begin() {
            buf = new ByteArrayOutputStream();
            msg = new DataOutputStream(buf);
            return msg;
        }

        void end(byte command) throws IOException {
            byte[] data = buf.toByteArray();
            synchronized (out) {
                out.writeByte(command);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
        }

        void notice(String text) throws IOException {
            begin().writeUTF(text);
            end(NOTICE);
        }

        void sendServerList() throws IOException {
            DataOutputStream m = begin();
            m.writeByte(servers.size());
            for (Server s : servers) {
                m.writeUTF(s.name);
                m.writeShort(s.port);
                m.writeByte(s.status);
            }
            end(SERVER_LIST);
        }

        void sendCharacterList() throws IOException {
            DataOutputStream m = begin();
            synchronized (GameServer.class) {
                m.writeByte(chars.size());
                for (Char c : chars) {
                    m.writeInt(c.id);
                    m.writeUTF(c.name);
                    m.writeShort(c.level);
                    m.writeShort(c.head);
                    m.writeShort(c.body);
                    m.writeShort(c.leg);
                }
            }
            end(CHARACTER_LIST);
        }

        void createCharacter(String name, int cls, int styleId, int variant) throws IOException {
            if (name.length() < 4 || name.length() > 15) {
                notice("Tên nhân vật phải từ 4 đến 15 ký tự");
                return;
            }
            synchronized (GameServer.class) {
                if (findCharByName(name) != null) {
                    notice("Tên nhân vật đã có người dùng");
                    return;
                }
                Char c = new Char();
                int id = 1;
                for (Char o : chars) {
                    id = Math.max(id, o.id + 1);
                }
                Char first = chars.isEmpty() ? null : chars.get(0);
                c.id = id; c.name = name; c.cls = cls; c.level = 1;
                c.head = styleId; c.body = cls; c.leg = variant;
                c.map = first != null ? first.map : (maps.isEmpty() ? 0 : maps.get(0).id);
                c.x = first != null ? first.x : 100;
                c.y = first != null ? first.y : 100;
                c.gold = 1000;
                chars.add(c);
            }
            sendCharacterList();
        }

        void selectCharacter(int id) throws IOException {
            Char c = findChar(id);
            if (c == null) {
                notice("Nhân vật không tồn tại");
                return;
            }
            player = c;
            enterMap(c.map, c.x, c.y);
            sendBag();
            sendPlayerData();
            sendGuild();
            sendWheelItems();
            sendNpcTexts();
        }

        /** ENTER_MAP then the map's monsters and NPCs; x,y -1 puts the player at the map's first gate. */
        void enterMap(int mapId, int x, int y) throws IOException {
            if (player == null) {
                return;
            }
            if (x < 0) {
                x = player.x;
                y = player.y;
                for (Gate g : gates) {
                    if (g.map == mapId) {
                        x = g.x;
                        y = g.y;
                        break;
                    }
                }
            }
            player.map = mapId;
            player.x = x;
            player.y = y;
            MapInfo map = findMap(mapId);
            DataOutputStream m = begin();
            m.writeInt(player.id);
            m.writeUTF(player.name);
            m.writeShort(player.level);
            m.writeShort(mapId);
            m.writeUTF(map != null ? map.name : "");
            m.writeShort(x);
            m.writeShort(y);
            end(ENTER_MAP);

            int count = 0;
            for (Monster mo : monsters) {
                if (mo.map == mapId) {
                    count++;
                }
            }
            for (Npc n : npcs) {
                if (n.map == mapId) {
                    count++;
                }
            }
            List<Char> others = new ArrayList<Char>();
            synchronized (GameServer.class) {
                for (Char c : chars) {
                    if (c.map == mapId && c != player) {
                        others.add(c);
                    }
                }
            }
            for (Point pt : points) {
                if (pt.map == mapId) {
                    count++;
                }
            }
            count += others.size();
            m = begin();
            m.writeShort(count);
            for (Monster mo : monsters) {
                if (mo.map == mapId) {
                    writeMonster(m, mo);
                }
            }
            for (Npc n : npcs) {
                if (n.map == mapId) {
                    writeNpc(m, n);
                }
            }
            for (Char c : others) {
                m.writeByte(0);
                m.writeInt(c.id);
                m.writeShort(c.cls);
                m.writeUTF(c.name);
                m.writeUTF("");
                m.writeShort(c.x);
                m.writeShort(c.y);
                m.writeInt(charHp(c));
            }
            for (Point pt : points) {
                if (pt.map == mapId) {
                    MapInfo to = findMap(pt.to);
                    m.writeByte(3);
                    m.writeInt(pt.id);
                    m.writeShort(pt.to);
                    m.writeUTF(to != null ? to.name : "");
                    m.writeUTF("");
                    m.writeShort(pt.x);
                    m.writeShort(pt.y);
                    m.writeInt(0);
                }
            }
            end(MAP_ACTORS);
            sendMapObjects(mapId, -1);
        }

        /** Whether an actor with this id (monster, NPC, character) is on the map. */
        static boolean onMap(int id, int mapId) {
            for (Monster mo : monsters) {
                if (mo.id == id) {
                    return mo.map == mapId;
                }
            }
            for (Npc n : npcs) {
                if (n.id == id) {
                    return n.map == mapId;
                }
            }
            Char c = findChar(id);
            return c != null && c.map == mapId;
        }

        /** MAP_OBJECTS: the objects of mapId, or only its label labelId (-1 = all) with its timer restarted. */
        void sendMapObjects(int mapId, int labelId) throws IOException {
            List<byte[]> objs = new ArrayList<byte[]>();
            List<String[]> anims = new ArrayList<String[]>();
            for (String[] f : objects) {
                if (f[0].equals("anim")) {
                    anims.add(f);
                }
            }
            if (labelId == -1 && !anims.isEmpty()) {
                // The aura animations, indexed by id.
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(b);
                int n = 0;
                for (String[] f : anims) {
                    n = Math.max(n, num(f[1]) + 1);
                }
                o.writeByte(40);
                o.writeByte(n);
                for (int k = 0; k < n; k++) {
                    String[] f = null;
                    for (String[] a : anims) {
                        if (num(a[1]) == k) {
                            f = a;
                        }
                    }
                    String[] seq = f == null ? new String[0] : f[2].split(",");
                    o.writeShort(seq.length + 3);
                    o.writeByte(seq.length);
                    for (String v : seq) {
                        o.writeByte(num(v));
                    }
                    o.writeByte(f == null ? 0 : num(f[3]));
                    o.writeByte(f == null ? 0 : num(f[4]));
                }
                objs.add(b.toByteArray());
            }
            for (String[] f : objects) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(b);
                String kind = f[0];
                if (kind.equals("label") && num(f[2]) == mapId && (labelId == -1 || labelId == num(f[1]))) {
                    o.writeByte(10);
                    o.writeInt(num(f[1]));
                    o.writeShort(num(f[3]));
                    o.writeShort(num(f[4]));
                    o.writeUTF(f[5]);
                    o.writeShort(num(f[6]));
                    o.writeShort(num(f[7]));
                    o.writeByte(num(f[8]));
                    o.writeBoolean(true);
                } else if (labelId != -1) {
                    continue;
                } else if (kind.equals("decor") && num(f[1]) == mapId) {
                    o.writeByte(100);
                    o.writeShort(num(f[2]));
                    o.writeShort(num(f[3]));
                    o.writeByte(0);
                    o.writeByte(0);
                    o.writeByte(num(f[4]));
                    o.writeShort(num(f[5]));
                    o.writeShort(num(f[6]));
                } else if (kind.equals("area") && num(f[1]) == mapId) {
                    o.writeByte(20);
                    for (int k = 2; k <= 6; k++) {
                        if (k == 2) {
                            o.writeByte(num(f[k]));
                        } else {
                            o.writeShort(num(f[k]));
                        }
                    }
                } else if (kind.equals("effect") && num(f[2]) == mapId) {
                    int frames = num(f[11]);
                    int w = num(f[12]);
                    int h = num(f[13]);
                    o.writeByte(30);
                    o.writeShort(num(f[1]));
                    o.writeShort(w);
                    o.writeShort(h * frames);
                    // Cell k is frame k of the strip; frame k draws it centred over the point.
                    o.writeByte(frames);
                    for (int k = 0; k < frames; k++) {
                        o.writeByte(k);
                        o.writeShort(0);
                        o.writeShort(k * h);
                        o.writeByte(w);
                        o.writeByte(h);
                    }
                    o.writeByte(frames);
                    for (int k = 0; k < frames; k++) {
                        o.writeByte(1);
                        o.writeByte(k);
                        o.writeShort(-w / 2);
                        o.writeShort(-h);
                    }
                    o.writeByte(frames);
                    for (int k = 0; k < frames; k++) {
                        o.writeByte(k);
                    }
                    o.writeByte(num(f[3]));
                    o.writeInt(num(f[4]));
                    o.writeShort(num(f[5]));
                    o.writeShort(num(f[6]));
                    o.writeByte(num(f[7]));
                    o.writeShort(num(f[8]));
                    o.writeShort(num(f[9]));
                    o.writeShort(num(f[10]));
                    String[] offsets = f.length > 14 && f[14].trim().length() > 0 ? f[14].split(",") : new String[0];
                    o.writeByte(offsets.length);
                    for (String d : offsets) {
                        String[] xy = d.split(":");
                        o.writeShort(num(xy[0]));
                        o.writeShort(num(xy[1]));
                    }
                } else if (kind.equals("aura") && onMap(num(f[1]), mapId)) {
                    o.writeByte(41);
                    o.writeInt(num(f[1]));
                    o.writeShort(num(f[2]));
                    o.writeByte(num(f[3]));
                    o.writeInt(num(f[4]));
                } else {
                    continue;
                }
                objs.add(b.toByteArray());
            }
            if (objs.isEmpty()) {
                return;
            }
            DataOutputStream m = begin();
            m.writeShort(objs.size());
            for (byte[] o : objs) {
                m.write(o);
            }
            end(MAP_OBJECTS);
        }

        void writeMonster(DataOutputStream m, Monster mo) throws IOException {
            m.writeByte(1);
            m.writeInt(mo.id);
            m.writeShort(mo.type);
            m.writeUTF(mo.name);
            MonType t = findType(mo.type);
            m.writeUTF(t != null ? t.kind : "");
            m.writeShort(mo.x);
            m.writeShort(mo.y);
            m.writeInt(mo.hp);
        }

        /** The client's NPC type: shop 7, quest 21 and teleport 25 open a command list, the others (2) act at once. */
        static int npcType(String kind) {
            return kind.equals("shop") ? 7 : kind.equals("quest") ? 21 : kind.equals("teleport") ? 25 : 2;
        }

        void writeNpc(DataOutputStream m, Npc n) throws IOException {
            m.writeByte(2);
            m.writeInt(n.id);
            m.writeShort(npcType(n.kind));
            m.writeUTF(n.name);
            m.writeUTF(n.kind);
            m.writeShort(n.x);
            m.writeShort(n.y);
            m.writeInt(0);
        }

        void actorInfo(int id) throws IOException {
            for (Monster mo : monsters) {
                if (mo.id == id) {
                    writeMonster(begin(), mo);
                    end(ACTOR_INFO);
                    return;
                }
            }
            for (Npc n : npcs) {
                if (n.id == id) {
                    writeNpc(begin(), n);
                    end(ACTOR_INFO);
                    return;
                }
            }
        }

        static int charHp(Char c) {
            return 100 + c.level * 20;
        }

        static MonType findType(int type) {
            for (MonType t : monTypes) {
                if (t.type == type) {
                    return t;
                }
            }
            return null;
        }

        /** Hits so far; the skill kind of each hit follows from it. */
        int attacks;

        /**
         * The player hits monster id: damage from the player's level, the skill kind taking turns
         * through the class's action slots; a monster at 0 hp is back at full hp for its respawn, a living one
         * strikes back.
         */
        void attack(int id) throws IOException {
            if (player == null) {
                return;
            }
            for (Monster mo : monsters) {
                if (mo.id == id && mo.map == player.map) {
                    int damage = 5 + player.level + (int) (Math.random() * 10);
                    mo.hp = Math.max(0, mo.hp - damage);
                    DataOutputStream m = begin();
                    m.writeInt(player.id);
                    m.writeInt(mo.id);
                    m.writeInt(damage);
                    // The game's action slots: 0..8 for every class, 9 and 10 for class 2 only.
                    m.writeByte(attacks++ % (player.cls == 2 ? 11 : 9));
                    m.writeInt(mo.hp);
                    end(HIT);
                    if (mo.hp == 0) {
                        mo.hp = mo.maxHp;
                        return;
                    }
                    int strike = 2 + (int) (Math.random() * 5);
                    if (player.hp < 0) {
                        player.hp = charHp(player);
                    }
                    // The player's hp goes down, never below 1: the stand-in has no player death.
                    player.hp = Math.max(1, player.hp - strike);
                    m = begin();
                    m.writeInt(mo.id);
                    m.writeInt(player.id);
                    m.writeInt(strike);
                    end(STRIKE);
                    return;
                }
            }
            if (!openShop(id)) {
                notice("Không có mục tiêu");
            }
        }

        /** An NPC with shop items, selected or told to act, answers with the first page of its shop. */
        boolean openShop(int npcId) throws IOException {
            for (ShopItem s : shopItems) {
                if (s.npc == npcId) {
                    requestPage(npcId, 0);
                    return true;
                }
            }
            return false;
        }

        /**
         * A sale offer (an auction's too, at its sell price) for one of the bag's item: refused when
         * the bag holds none or the price is not above 0 nor at most the shop's price of the item; else
         * the item goes and the price is paid.
         */
        void sell(int itemId, int price) throws IOException {
            if (player == null) {
                return;
            }
            BagItem found = null;
            for (BagItem b : bagItems) {
                if (b.owner == player.id && b.item == itemId) {
                    found = b;
                }
            }
            if (found == null) {
                notice("Vật phẩm không tồn tại");
                return;
            }
            int max = 0;
            for (ShopItem s : shopItems) {
                if (s.item == itemId) {
                    max = Math.max(max, s.price);
                }
            }
            if (price <= 0 || price > max) {
                notice("Giá bán không hợp lệ");
                return;
            }
            player.gold += price;
            if (--found.count <= 0) {
                bagItems.remove(found);
            }
            sendBag();
        }

        /** The player stepped on a map point of mapId at x, y: off to the point's map. */
        void point(int x, int y, int mapId) throws IOException {
            for (Point pt : points) {
                if (pt.map == mapId && pt.x == x && pt.y == y) {
                    enterMap(pt.to, -1, -1);
                    return;
                }
            }
        }

        void monsterType(int type) throws IOException {
            for (MonType t : monTypes) {
                if (t.type == type) {
                    DataOutputStream m = begin();
                    m.writeShort(t.type);
                    m.writeUTF(t.name);
                    m.writeShort(t.speed);
                    m.writeShort(t.range);
                    end(MONSTER_TYPE);
                    return;
                }
            }
        }

        void charInfo(Char c) throws IOException {
            if (c == null) {
                return;
            }
            DataOutputStream m = begin();
            m.writeInt(c.id);
            m.writeUTF(c.name);
            m.writeShort(c.level);
            m.writeShort(c.head);
            m.writeShort(c.body);
            m.writeShort(c.leg);
            m.writeInt(c.gold);
            if (c.hp < 0) {
                c.hp = charHp(c);
            }
            m.writeInt(c.hp);
            m.writeInt(charHp(c));
            end(CHAR_INFO);
        }

        /** An NPC with shop items answers with its shop page; any other id pages the friend list. */
        void requestPage(int npcId, int page) throws IOException {
            List<ShopItem> items = new ArrayList<ShopItem>();
            for (ShopItem s : shopItems) {
                if (s.npc == npcId) {
                    items.add(s);
                }
            }
            if (items.isEmpty()) {
                sendListPage(1, page);
                return;
            }
            int from = Math.min(page * PAGE_SIZE, items.size());
            int to = Math.min(from + PAGE_SIZE, items.size());
            DataOutputStream m = begin();
            m.writeInt(npcId);
            m.writeShort(page);
            m.writeByte(to - from);
            for (ShopItem s : items.subList(from, to)) {
                m.writeShort(s.item);
                m.writeUTF(s.name);
                m.writeInt(s.price);
            }
            end(SHOP_LIST);
        }

        /** List types as the client's ListScreen: 1 friends, 2 guild members, 3 players. */
        void sendListPage(int type, int page) throws IOException {
            List<Object[]> rows = new ArrayList<Object[]>();
            if (type == 1) {
                for (Friend f : friends) {
                    if (player != null && f.owner == player.id) {
                        Char c = findCharByName(f.name);
                        rows.add(new Object[] { c != null ? c.id : 0, f.name, f.level, f.online });
                    }
                }
            } else if (type == 2) {
                Guild g = player != null ? guildOf(player.id) : null;
                if (g != null) {
                    for (Integer id : g.members) {
                        Char c = findChar(id);
                        if (c != null) {
                            rows.add(new Object[] { c.id, c.name, c.level, false });
                        }
                    }
                }
            } else {
                synchronized (GameServer.class) {
                    for (Char c : chars) {
                        rows.add(new Object[] { c.id, c.name, c.level, false });
                    }
                }
            }
            int from = Math.min(page * PAGE_SIZE, rows.size());
            int to = Math.min(from + PAGE_SIZE, rows.size());
            DataOutputStream m = begin();
            m.writeByte(type);
            m.writeShort(page);
            m.writeByte(to - from);
            for (Object[] r : rows.subList(from, to)) {
                m.writeInt((Integer) r[0]);
                m.writeUTF((String) r[1]);
                m.writeShort((Integer) r[2]);
                m.writeBoolean((Boolean) r[3]);
            }
            end(LIST_PAGE);
        }

        void sendBag() throws IOException {
            if (player == null) {
                return;
            }
            List<BagItem> items = new ArrayList<BagItem>();
            for (BagItem b : bagItems) {
                if (b.owner == player.id) {
                    items.add(b);
                }
            }
            DataOutputStream m = begin();
            m.writeInt(player.gold);
            m.writeByte(items.size());
            for (BagItem b : items) {
                m.writeShort(b.item);
                m.writeUTF(b.name);
                m.writeShort(b.count);
            }
            List<Equip> worn = new ArrayList<Equip>();
            for (Equip e : equips) {
                if (e.owner == player.id) {
                    worn.add(e);
                }
            }
            m.writeByte(worn.size());
            for (Equip e : worn) {
                m.writeShort(e.item);
                m.writeUTF(e.name);
                m.writeByte(e.type);
                m.writeInt(e.value);
                m.writeInt(e.durability);
            }
            end(BAG);
        }

        /** The player's own records of a kind (chest, listed, slot, stat). */
        List<String[]> own(String kind) {
            List<String[]> found = new ArrayList<String[]>();
            for (String[] f : ownRecords) {
                if (f[0].equals(kind) && num(f[1]) == player.id) {
                    found.add(f);
                }
            }
            return found;
        }

        /** CHEST: the player's chest (the answer to either storage choice). */
        void sendChest() throws IOException {
            if (player == null) {
                return;
            }
            List<String[]> items = own("chest");
            DataOutputStream m = begin();
            m.writeByte(items.size());
            for (String[] f : items) {
                m.writeShort(num(f[2]));
                m.writeUTF(f[3]);
            }
            end(CHEST);
        }

        /** PLAYER_DATA: the player's numbered slots (0 where it has no record), listed items and stats. */
        void sendPlayerData() throws IOException {
            List<String[]> slots = own("slot");
            int n = 0;
            for (String[] f : slots) {
                n = Math.max(n, num(f[2]) + 1);
            }
            DataOutputStream m = begin();
            m.writeByte(n);
            for (int k = 0; k < n; k++) {
                int count = 0;
                for (String[] f : slots) {
                    count = num(f[2]) == k ? num(f[3]) : count;
                }
                m.writeInt(count);
            }
            List<String[]> listed = own("listed");
            m.writeByte(listed.size());
            for (String[] f : listed) {
                m.writeShort(num(f[2]));
                m.writeUTF(f[3]);
            }
            List<String[]> stats = own("stat");
            m.writeByte(stats.size());
            for (String[] f : stats) {
                m.writeUTF(f[2]);
                m.writeInt(num(f[3]));
            }
            end(PLAYER_DATA);
        }

        void sendGuild() throws IOException {
            Guild g = player != null ? guildOf(player.id) : null;
            DataOutputStream m = begin();
            if (g == null) {
                m.writeInt(0);
                m.writeUTF("");
                m.writeUTF("");
                m.writeUTF("");
                m.writeByte(0);
            } else {
                Char leader = findChar(g.leader);
                m.writeInt(g.id);
                m.writeUTF(g.name);
                m.writeUTF(g.slogan);
                m.writeUTF(leader != null ? leader.name : "");
                m.writeByte(g.members.size());
                for (Integer id : g.members) {
                    Char c = findChar(id);
                    m.writeUTF(c != null ? c.name : "?");
                }
            }
            end(GUILD);
        }

        void setSlogan(String slogan) throws IOException {
            Guild g = player != null ? guildOf(player.id) : null;
            if (g == null) {
                notice("Bạn chưa có bang hội");
                return;
            }
            g.slogan = slogan;
            sendGuild();
        }

        void sendNpcTexts() throws IOException {
            String[] texts = new String[26];
            for (String[] t : npcTexts) {
                texts[npcType(t[1])] = t[2];
            }
            DataOutputStream m = begin();
            m.writeByte(texts.length);
            for (String t : texts) {
                m.writeUTF(t != null ? t : "");
            }
            end(NPC_TEXTS);
        }

        void sendWheelItems() throws IOException {
            DataOutputStream m = begin();
            m.writeByte(wheelItems.size());
            for (String[] w : wheelItems) {
                m.writeByte(num(w[0]));
                m.writeUTF(w[1]);
                m.writeShort(num(w[2]));
            }
            end(WHEEL_ITEMS);
        }

        /**
         * Request 14 (32 by name, 33 by item id): the shop price of the item, or that no shop sells
         * it.
         */
        void price(String name, int itemId) throws IOException {
            String found = null;
            for (ShopItem s : shopItems) {
                if (name != null ? s.name.equalsIgnoreCase(name) : s.item == itemId) {
                    notice(s.name + ": " + s.price + " xu");
                    return;
                }
            }
            for (BagItem b : bagItems) {
                if (name == null && b.item == itemId) {
                    found = b.name;
                }
            }
            notice((found != null ? found : name != null ? name : "Vật phẩm") + ": không cửa hàng nào bán");
        }

        /** Request 40, the text typed at "Nhập mã": its gifts; a text that gives none is only printed. */
        void giftCodes(String text) throws IOException {
            List<String[]> gifts = new ArrayList<String[]>();
            for (String[] g : giftCodes) {
                if (g[0].equalsIgnoreCase(text.trim())) {
                    gifts.add(g);
                }
            }
            if (gifts.isEmpty()) {
                return;
            }
            DataOutputStream m = begin();
            m.writeByte(gifts.size());
            for (String[] g : gifts) {
                m.writeInt(num(g[1]));
                m.writeUTF(g[2]);
                m.writeInt(num(g[3]));
            }
            end(CODES);
        }

        /** Request 45: the gift with that code. */
        void giftCode(int code) throws IOException {
            for (String[] g : giftCodes) {
                if (num(g[1]) == code) {
                    notice("Đã nhận " + g[2] + " x" + g[3]);
                    return;
                }
            }
            notice("Mã không đúng");
        }

        /** Request 29 with type -1: the friend of that name goes; an empty name empties the list, which is sent again. */
        void deleteFriend(String name) throws IOException {
            if (player == null) {
                return;
            }
            synchronized (GameServer.class) {
                for (int k = friends.size() - 1; k >= 0; k--) {
                    Friend f = friends.get(k);
                    if (f.owner == player.id && (name.length() == 0 || f.name.equalsIgnoreCase(name))) {
                        friends.remove(k);
                    }
                }
            }
            if (name.length() == 0) {
                sendListPage(1, 0);
            }
        }

        /** Request 30 about a player of the player list: asks whether to make them a friend. */
        void askFriend(int targetId) throws IOException {
            Char c = findChar(targetId);
            if (c == null || player == null || c == player) {
                notice("Không thể kết bạn");
                return;
            }
            DataOutputStream m = begin();
            m.writeInt(c.id);
            m.writeUTF(c.name);
            m.writeUTF("Kết bạn với " + c.name + "?");
            end(PROMPT);
        }

        /** Yes to the friend question (request 31): the player becomes a friend. */
        void addFriend(String name) throws IOException {
            Char c = findCharByName(name);
            if (c == null || player == null) {
                return;
            }
            synchronized (GameServer.class) {
                for (Friend f : friends) {
                    if (f.owner == player.id && f.name.equalsIgnoreCase(name)) {
                        notice(name + " đã là bạn của bạn");
                        return;
                    }
                }
                Friend f = new Friend();
                f.owner = player.id; f.name = c.name; f.level = c.level; f.online = true;
                friends.add(f);
            }
            notice("Đã kết bạn với " + c.name);
        }

        /** Request 32 with code 1: a new guild of that name, led by the player. */
        void createGuild(String name) throws IOException {
            if (player == null) {
                return;
            }
            synchronized (GameServer.class) {
                if (guildOf(player.id) != null) {
                    notice("Bạn đã có bang hội");
                    return;
                }
                for (Guild o : guilds) {
                    if (o.name.equalsIgnoreCase(name)) {
                        notice("Tên bang hội đã có");
                        return;
                    }
                }
                Guild g = new Guild();
                g.id = 1;
                for (Guild o : guilds) {
                    g.id = Math.max(g.id, o.id + 1);
                }
                g.name = name; g.slogan = ""; g.leader = player.id;
                g.members.add(player.id);
                guilds.add(g);
            }
            sendGuild();
        }

        void leaveGuild() throws IOException {
            Guild g = player != null ? guildOf(player.id) : null;
            if (g != null) {
                g.members.remove(Integer.valueOf(player.id));
            }
            sendGuild();
        }

        void chat(String from, String to, String text) throws IOException {
            DataOutputStream m = begin();
            m.writeUTF(from);
            m.writeUTF(to);
            m.writeUTF(text);
            end(CHAT);
        }

        void gate(int gateId) throws IOException {
            for (Gate g : gates) {
                if (g.id == gateId) {
                    enterMap(g.map, g.x, g.y);
                    return;
                }
            }
            notice("Cổng không tồn tại");
        }

        void buy(int itemId) throws IOException {
            if (player == null) {
                return;
            }
            for (ShopItem s : shopItems) {
                if (s.item == itemId) {
                    if (player.gold < s.price) {
                        notice("Không đủ tiền");
                        return;
                    }
                    player.gold -= s.price;
                    BagItem found = null;
                    for (BagItem b : bagItems) {
                        if (b.owner == player.id && b.item == itemId) {
                            found = b;
                        }
                    }
                    if (found == null) {
                        found = new BagItem();
                        found.owner = player.id;
                        found.item = itemId;
                        found.name = s.name;
                        bagItems.add(found);
                    }
                    found.count++;
                    sendBag();
                    return;
                }
            }
            notice("Vật phẩm không tồn tại");
        }

        void transfer(int amount) throws IOException {
            if (player == null) {
                return;
            }
            if (amount <= 0 || amount > player.gold) {
                notice("Không đủ tiền");
                return;
            }
            player.gold -= amount;
            sendBag();
        }

        void wheel() throws IOException {
            DataOutputStream m = begin();
            m.writeByte(3);
            for (int k = 0; k < 3; k++) {
                m.writeByte((int) (Math.random() * wheelItems.size()));
            }
            end(WHEEL_RESULT);
        }
    }
}
