package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The world screen: the view following the player, the actor and effect lists, the player's
 * walking and attacks, the HUD tabs and the menus over the selected actor.
 */
public class Camera extends BaseCanvas {

    /** View top-left in world coordinates. */
    public static int x, y;
    /** Actors of the map (characters, NPCs, monsters) and skill effects living with them. */
    public static Vector actors = new Vector();
    /** Skill effects drawn over the actors. */
    public static Vector overlays = new Vector();
    public static Vector effectSpawners = new Vector();

    /**
     * The open tab panel, null when none. While set, onKey takes no keys and updateInput hands
     * them to the panel.
     */
    public static MenuPanel currentScreen;
    public static MenuPanel tabA;
    public static MenuPanel tabB;
    public static MenuPanel tabC;

    /** 0 normal; 2 hides the names over characters. */
    public static int viewMode;
    public static int defaultViewMode;
    /**
     * 0 for none, 1 to 3 for tabA to tabC, counted as tabIndex does; layout opens the panel for
     * it.
     */
    public static int selectedTab;
    /**
     * The tab that was selected before the last change update saw.
     */
    public static int lastTab;
    /** Row of ItemTable being set: 0 or 1. */
    public static int activeSide;
    /** 1 = auto mode on. */
    public static int autoMode;
    /**
     * Turned off whenever the player walks with the arrow keys.
     */
    public static boolean autoReturn;
    public static boolean autoReturnSaved;
    /** While above 0 the player is not walked back automatically. */
    public static int lockTicks;
    /** 1 = the info of other characters is requested. */
    public static int requestMode;
    public static int inviteTargetId;
    public static String currentMapName = "";

    /** Pixels walked per key step. */
    private static final int WALK_STEP = 24;
    /** Attack reach in pixels. */
    private static final int ATTACK_RANGE = 60;
    /**
     * cos of i * 30 degrees times 100, for i 0 to 11. Index (i + 9) % 12 gives the sine, since
     * cos(a - 90) = sin(a).
     */
    private static final int[] COS30 = {100, 87, 50, 0, -50, -87, -100, -87, -50, 0, 50, 87};
    /**
     * Countdown images by value. Entries are only added here, so each distinct value keeps its
     * image.
     */
    private static final Hashtable timerImages = new Hashtable();

    public GameCharacter player;
    public Actor focus;
    public Actor target;
    public GameCharacter selectedActor;
    public GameCharacter menuTarget;
    public int selectedId = -1;
    /**
     * The sender is taken once, when the screen is built.
     */
    public EventSender sender = EventSender.getInstance();
    /** The HUD tab bar under the view. */
    public Hud hud = new Hud();
    /** The actor whose bubble shows the menu's messages. */
    public Actor popupLayer;
    public int sweepTarget;
    public WorldObject timerLabel;
    /** Player HUD shown; hidden a while after the player dies. */
    public boolean visible = true;
    public boolean paused;
    public int mapId;
    public int heroSpawn;
    public ItemBar itemBar = new ItemBar();

    public Vector effects = new Vector();
    public Vector floaters = new Vector();
    public Vector sprites = new Vector();
    public Vector monsters = new Vector();
    public Vector bars = new Vector();
    /** Ground areas of the map (RectInfo), drawn under everything; no art: a plain colour by type. */
    public Vector areas = new Vector();
    /**
     * Indexed by area.type modulo 4, so type 5 gets the colour of type 1.
     */
    private static final int[] AREA_COLORS = {0x8a7a50, 0x2a5a9a, 0x1e4a14, 0x6a6a6a};
    public Vector items = new Vector();
    /** Map points of the map: {short[] {map id, x, y}, String map name}. */
    public Vector points = new Vector();

    /** Monsters chasing to strike: {MonsterActor, Actor target, int[] {damage, ticks left}}. */
    private final Vector chasers = new Vector();
    /** Monsters gone until the server sends them again: {Integer id, Long time}. */
    private final Vector respawns = new Vector();
    /** Ticks a chasing monster has to reach its target. */
    private static final int CHASE_TICKS = 100;

    /** Bubbles over actors: actor, text, ticks left. */
    private final Vector bubbles = new Vector();
    /**
     * While false, updateInput does nothing and the HUD is not painted; refresh sets it back.
     */
    private boolean active = true;
    /** The right soft key: Auto over the world, Đóng while a tab panel is open. */
    private final MenuItem autoCommand;
    /**
     * Replaces autoCommand as the right key in update while a tab panel is open.
     */
    private final MenuItem closeTabCommand;

    public Camera() {
        leftCommand = new MenuItem("Menu", new ActionRunner(this));
        rightCommand = new MenuItem("Auto", new AutoChatMenuAction());
        // Kept so update can put the Auto key back once a panel closes.
        autoCommand = rightCommand;
        closeTabCommand = new MenuItem("Đóng", new ResumeGameTask(this));
        tabA = new MenuPanel("Nhân vật", new Vector(), null);
        tabB = new MenuPanel("Xung quanh", new Vector(), new ListScreen(ListScreen.TYPE_PLAYER, "Xung quanh", actors));
        tabC = new MenuPanel("Màn hình", new Vector(), null);
        tabB.items.addElement(new MenuItem("Bảng C", new SelectPanelAction(tabC)));
        tabC.items.addElement(new MenuItem("Làm mới", new RefreshScreenAction(this)));
        // The tab's toggle keeps the default view mode; the game menu's returns to the normal one.
        tabC.items.addElement(new MenuItem("Toàn màn hình", new ToggleScreenAltAction(this)));
        tabC.items.addElement(new MenuItem("Ẩn bảng", new HidePanelTask(this)));
        tabC.items.addElement(new MenuItem("Bảng A", new SelectPanelAction(tabA)));
    }

    public void show() {
        super.show();
        GameMain.rootScreen = this;
    }

    // ---- effects (drawn by EffectManager) ----

    public static void playEffect(int kind, Actor src, Actor dst, int x, int y, int value, int flag) {
        EffectManager.play(kind, src, dst, x, y, value, flag, 0);
    }

    public static void playEffect(int kind, Actor src, Actor dst, int x, int y, int value, int flag, int extra) {
        EffectManager.play(kind, src, dst, x, y, value, flag, extra);
    }

    /** A monster's hit lands on target: the damage is taken and shown over it. */
    public static void applyHit(MonsterActor src, Actor target) {
        // The amount shown is the one already stored in target.damage, set by updateChasers before
        // it strikes.
        hit(target, target.damage);
    }

    private static void hit(Actor target, int damage) {
        // applyDamage takes no amount, so the damage passed to hit only changes the text shown.
        target.applyDamage();
        GameMain.world.showFloatingText("-" + damage, 0, target.x,
                target.y - 15, 1, -2);
    }

    /** A strike landing at (x, y): every target within reach of the point is hit. */
    public static void strikeArea(int x, int y, Vector targets) {
        GameMain.world.markPosition(x, y);
        for (int i = 0; i < targets.size(); i++) {
            Actor t = (Actor) targets.elementAt(i);
            // A square reach: |dx| and |dy| each at most 60, so a target 60 across and 60 down,
            // about 85 px away, is still hit.
            if (GameMain.abs(t.x - x) <= ATTACK_RANGE && GameMain.abs(t.y - y) <= ATTACK_RANGE) {
                hit(t, t.damage);
            }
        }
    }

    /** A blast around (x, y) that hits every target in the list. */
    public static void blastArea(int x, int y, Vector targets) {
        GameMain.world.markPosition(x, y);
        for (int i = 0; i < targets.size(); i++) {
            Actor t = (Actor) targets.elementAt(i);
            // Unlike strikeArea there is no reach test: every target in the list gets a burst and
            // the hit.
            GameMain.world.markPosition(t.x, t.y);
            hit(t, t.damage);
        }
    }

    /** A monster's attack of dmg on target, with the burst at the attacker's offset. */
    public void attack(MonsterActor src, Actor target, int dx, int dy, int dir, int dmg, int flag) {
        markPosition(src.x + dx, src.y + dy);
        hit(target, dmg);
    }

    /** A text bubble over an actor for duration ticks. */
    public static void showMessage(Actor who, String text, int duration) {
        if (who == null || text == null) {
            return;
        }
        // The ticks left are kept in an int[] so update can count them down in place.
        GameMain.world.bubbles.addElement(new Object[] {who, text, new int[] {duration}});
    }

    public void showFloatingText(String text, int font, int x, int y, int style, int vy) {
        floaters.addElement(new FloatText(text, font, x, y, style, vy));
    }

    /** The small burst shown where something died, was hit or appeared. */
    public void markPosition(int x, int y) {
        EffectManager.play(0, null, null, x, y, 0, 0, 0);
    }

    /** A label at the given angle around (x, y). */
    public void addLabel(int angle, String text, Image image, int font, boolean bold, int dx, int dy, int x, int y,
            boolean mark) {
        // Degrees are cut to a 30-degree step, toward zero. The double modulo keeps negatives in 0
        // to 11: -45 gives -1, then 11.
        int i = ((angle / 30) % 12 + 12) % 12;
        // 20 px out from (x + dx, y + dy). y subtracts the sine because screen y grows down, so 90
        // degrees (i 3) puts the label 20 px above.
        int px = x + dx + COS30[i] * 20 / 100;
        int py = y + dy - COS30[(i + 9) % 12] * 20 / 100;
        if (text != null) {
            // bold gives style 2, which FloatText paints green; otherwise style 1, red.
            showFloatingText(text, font, px, py, bold ? 2 : 1, -2);
        }
        if (mark) {
            markPosition(px, py);
        }
    }

    /** A countdown image for a timer value; empty when there is nothing to show. */
    public static Image getTimerImage(int value) {
        // Zero and negative values all share the empty image and are never cached.
        if (value <= 0) {
            return GameData.emptyImage;
        }
        Integer key = new Integer(value);
        Image image = (Image) timerImages.get(key);
        if (image == null) {
            String text = String.valueOf(value);
            // One font height per character plus 4 px wide, one line plus 2 high: a height of 12
            // and "15" give a 28 by 14 image.
            image = Image.createImage(FontLib.fonts[0].getHeight() * text.length() + 4, FontLib.fonts[0].getHeight() + 2);
            Graphics g = image.getGraphics();
            g.setColor(0xffffff);
            g.drawString(text, 2, 1, Graphics.TOP | Graphics.LEFT);
            timerImages.put(key, image);
        }
        return image;
    }

    // ---- commands over the selected actor ----

    /** Runs command commandId on the actor: asks the server to apply it. */
    public static void runCommand(int commandId, GameCharacter actor) {
        // The menu is closed before the request, so it is not left over the world.
        GameMain.closeMenu();
        GameMain.world.sender.apply(actor.id, commandId);
    }

    /** Starts a timed action of the given kind on the actor, waiting ms before the request. */
    public static void startAction(GameCharacter actor, int kind, int ms) {
        GameMain.closeMenu();
        GameMain.world.popupLayer = actor;
        GameMain.world.sender.select(actor.id, (byte) kind);
        // ms becomes update ticks at 50 ms each: 1000 ms gives 20, counted down once per update.
        Camera.lockTicks = ms / 50;
    }

    /** Opens the command menu of an NPC of type typeId. */
    public static void openCommands(Camera owner, int typeId, Vector items) {
        owner.popupLayer = owner.selectedActor;
        owner.menuTarget = owner.selectedActor;
        items.addElement(new MenuItem("Thực hiện", new ExecuteCommandAction(owner)));
        items.addElement(new MenuItem("Nói chuyện", new ShowMessageAction(owner, typeId)));
        items.addElement(new MenuItem("Thông báo", new ShowNoticeAction(owner, typeId)));
        items.addElement(new MenuItem("Chi tiết", new ShowActorDetailAction(owner)));
        // The NPC's options by index, giving it the item picked in the bag, and a code for it.
        for (int i = 0; i < 3; i++) {
            // Always three options, indexes 0 to 2, labelled 1 to 3.
            items.addElement(new MenuItem("Lựa chọn " + (i + 1), new SelectIndexAction(owner, i)));
        }
        // The cast keeps the low 8 bits of typeId, so 200 is sent as -56.
        items.addElement(new MenuItem("Đưa vật phẩm", new ItemAction(owner, owner.selectedActor.id, (byte) typeId)));
        items.addElement(new MenuItem("Nhập mã", new CodeInputAction(owner)));
        GameMain.menu.showMenu(items, 0);
    }

    /** Left soft key: the actor menu for the selected character, the game menu otherwise. */
    public void runSelected() {
        Vector items = new Vector();
        // Only a focused GameCharacter gets the actor menu. Any other focus, or none, gets the
        // game menu.
        if (focus instanceof GameCharacter) {
            selectedActor = (GameCharacter) focus;
            target = focus;
            menuTarget = selectedActor;
            // Type 0 gets the full character menu. Every other type gets Chọn, plus Dịch chuyển
            // for a teleport NPC.
            if (focus.type == 0) {
                items.addElement(new MenuItem("Chọn", new SelectTargetAction(this)));
                items.addElement(new MenuItem("Chat", new SendChatAction(this)));
                items.addElement(new MenuItem("Mời", new InviteAction(this)));
                items.addElement(new MenuItem("Thông tin", new HealthInfoAction(this)));
                items.addElement(new MenuItem("Trạng thái", new CheckCountTask(this)));
                items.addElement(new MenuItem("Chi tiết", new ShowActorDetailAction(this)));
                items.addElement(new MenuItem("Áp dụng", new ApplyModeAction(this)));
                items.addElement(new MenuItem("Đổi chế độ", new ChangeModeAction(this)));
                items.addElement(new MenuItem("Đổi trạng thái", new ChangeStateAction(this)));
            } else {
                items.addElement(new MenuItem("Chọn", new SelectCommandAction(this)));
                // With the constant on the left, a null npcRole gives false instead of throwing.
                if (focus instanceof NpcMonster && "teleport".equals(((NpcMonster) focus).npcRole)) {
                    items.addElement(new MenuItem("Dịch chuyển", travelList()));
                }
            }
        } else {
            items.addElement(new MenuItem("Hành trang", new ChatShowAction(ChatScreen.getInstance())));
            items.addElement(new MenuItem("Sửa chữa", new ClothesMenuAction(this)));
            // timerLabel is found again each frame by update, so these rows show only while the
            // player is in reach of one.
            if (timerLabel != null) {
                // The choices of the timer label the player stands at.
                items.addElement(new MenuItem("Lựa chọn 0", new SendCodeZeroAction(this)));
                items.addElement(new MenuItem("Lựa chọn 1", new SendCodeOneAction(this)));
                items.addElement(new MenuItem("Lựa chọn 4", new SendCodeFourAction(this)));
            }
            items.addElement(new MenuItem("Nâng cấp", new MainMenuBuilder()));
            items.addElement(new MenuItem("Bảng", new TabMenuAction(this)));
            items.addElement(new MenuItem("Auto", new AutoChatMenuAction()));
            items.addElement(new MenuItem("Tư thế", new SetStanceAction(this)));
            items.addElement(new MenuItem("Cổng", new GateMenuCommand()));
            items.addElement(new MenuItem("Bản đồ", new MapMenuAction(this)));
            items.addElement(new MenuItem("Xã hội", new SocialAction(this, SocialAction.MENU)));
            items.addElement(new MenuItem("Vòng quay", new SocialAction(this, SocialAction.WHEEL)));
            items.addElement(new MenuItem("Hướng dẫn", new SocialAction(this, SocialAction.GUIDE)));
            items.addElement(new MenuItem("Tạm dừng", new PauseCallback(Scene.getInstance())));
            items.addElement(new MenuItem("Toàn màn hình", new ToggleFullScreenAction(this)));
            items.addElement(new MenuItem("Làm mới", new RefreshScreenAction(this)));
            items.addElement(new MenuItem("Ẩn bảng", new HidePanelTask(this)));
            items.addElement(new MenuItem("Tiếng Thái", new ThaiLanguageAction()));
            items.addElement(new MenuItem("Chọn nhân vật", new ReturnToCharactersAction()));
            items.addElement(new MenuItem("Ngắt kết nối", new DisconnectAction()));
            items.addElement(new MenuItem("Thoát", new ExitGameAction()));
        }
        GameMain.menu.showMenu(items, 0);
    }

    /** The teleport NPC's list: the map points of this map, as (map, x, y) and the map names. */
    private ShopListAction travelList() {
        // Three shorts per point in map order: point 2 fills entries 6 to 8.
        String[] names = new String[points.size()];
        short[] mapPoints = new short[points.size() * 3];
        for (int i = 0; i < names.length; i++) {
            Object[] p = (Object[]) points.elementAt(i);
            // Every point's short[] needs at least three entries, or arraycopy throws.
            System.arraycopy((short[]) p[0], 0, mapPoints, i * 3, 3);
            names[i] = (String) p[1];
        }
        return new ShopListAction(names, mapPoints);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Relayout and repaint of the world screen and its tabs. */
    public void refresh() {
        dirty = true;
        active = true;
        // Only an input box left as the dialog is dropped; any other dialog stays open.
        if (GameMain.dialog == GameMain.inputScreen) {
            GameMain.dialog = null;
        }
        hud.selected = selectedTab;
        GameMain.needsRepaint = true;
    }

    // ---- connection ----

    /**
     * The socket is open and the handshake sent: "loading" until the server list arrives. The
     * reader may have handled the answer already (it marks the connection connected under the same
     * lock first); then the box would sit on top of the list, so it is not shown.
     */
    public static void onConnected() {
        NetClient connection = EventSender.getInstance().connection;
        synchronized (connection) {
            if (!connection.connected) {
                GameMain.showMessage("Đang tải...", true);
            }
        }
    }

    public void onConnectionLost() {
        leave("Mất kết nối với máy chủ.");
    }

    /**
     * The world empties and the user is told why: closing the notice connects again as the start
     * does, "Thoát" ends the game.
     */
    public void leave(String text) {
        clear();
        player = null;
        GameMain.closeScreen();
        GameMain.showMessage(text);
        // The notice's commands are set after showMessage, on the dialog then in GameMain.dialog.
        GameMain.dialog.leftCommand = new MenuItem("Thoát", new ExitGameAction());
        // Only the action is replaced, so the notice's right key keeps its label and must already
        // exist.
        GameMain.dialog.rightCommand.action = new ConnectAction();
    }

    /** Empties the world: actors, effects and selections. */
    public void clear() {
        // player, items, itemBar and the tab panels are not touched; leave clears player itself.
        actors.removeAllElements();
        overlays.removeAllElements();
        effectSpawners.removeAllElements();
        effects.removeAllElements();
        floaters.removeAllElements();
        sprites.removeAllElements();
        monsters.removeAllElements();
        bars.removeAllElements();
        areas.removeAllElements();
        bubbles.removeAllElements();
        points.removeAllElements();
        chasers.removeAllElements();
        respawns.removeAllElements();
        focus = null;
        target = null;
        selectedActor = null;
        menuTarget = null;
        timerLabel = null;
    }

    // ---- actors ----

    public WorldObject findActor(int id) {
        // actors first, then monsters, then the player: with duplicate ids the first match wins.
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            // actors also holds skill effects, which are not WorldObjects, hence the type test.
            if (o instanceof WorldObject && ((WorldObject) o).id == id) {
                return (WorldObject) o;
            }
        }
        for (int i = 0; i < monsters.size(); i++) {
            // Every entry of monsters must be a WorldObject, since it is cast without a test.
            WorldObject a = (WorldObject) monsters.elementAt(i);
            if (a.id == id) {
                return a;
            }
        }
        if (player != null && player.id == id) {
            return player;
        }
        return null;
    }

    /** The facing (0 down, 1 up, 2 left, 3 right) from one actor toward another. */
    public static byte facingTo(WorldObject from, WorldObject to) {
        int dx = to.x - from.x;
        int dy = to.y - from.y;
        // A tie counts as vertical: dx 5 and dy 5 give 0 (down).
        if (GameMain.abs(dx) > GameMain.abs(dy)) {
            return (byte) (dx < 0 ? 2 : 3);
        }
        return (byte) (dy < 0 ? 1 : 0);
    }

    /** The monster chases target and strikes it with damage once in reach. */
    public void chase(MonsterActor monster, Actor target, int damage) {
        monster.followTarget(target);
        chasers.addElement(new Object[] {monster, target, new int[] {damage, CHASE_TICKS}});
    }

    /**
     * The chasers in reach strike: the kinds with their own attack take the target list, the
     * plain ones run the direct strike (setOwner). A chaser dead, gone or too slow gives up.
     */
    private void updateChasers() {
        // Walked backward so removing an entry does not skip the next one.
        for (int i = chasers.size() - 1; i >= 0; i--) {
            Object[] c = (Object[]) chasers.elementAt(i);
            MonsterActor m = (MonsterActor) c[0];
            Actor t = (Actor) c[1];
            int[] left = (int[]) c[2];
            // The countdown runs only when hp and done pass. A living chaser gives up on its 101st
            // check, when 100 reaches -1.
            if (m.hp <= 0 || m.done || --left[1] < 0) {
                chasers.removeElementAt(i);
                m.stopFollowing();
                continue;
            }
            // In reach, or arrived at its follow point beside the target (MonsterActor offsetX/Y).
            int reach = m.reach + 16;
            // With reach 40 the strike comes within a 56 px square around the target.
            boolean near = GameMain.abs(t.x - m.x) <= reach
                    && GameMain.abs(t.y - m.y) <= reach;
            boolean arrived = GameMain.abs(t.x + m.offsetX - m.x) <= m.chaseRadius
                    && GameMain.abs(t.y + m.offsetY - m.y) <= m.chaseRadius;
            if (!near && !arrived) {
                continue;
            }
            // Removed before striking, so each chase strikes at most once.
            chasers.removeElementAt(i);
            // Stored on the target first, since the amount shown by applyHit and hit comes from
            // target.damage.
            t.damage = left[0];
            // getClass() == excludes subclasses of MonsterActor, which instanceof would let in;
            // those use their own attack through setItems.
            if (m.getClass() == MonsterActor.class || m instanceof TrailingPet) {
                m.setOwner(t, left[0]);
                t.applyDamage();
            } else {
                Vector targets = new Vector();
                targets.addElement(t);
                m.setItems(targets, (byte) 0);
            }
        }
        for (int i = respawns.size() - 1; i >= 0; i--) {
            Object[] r = (Object[]) respawns.elementAt(i);
            // A due monster is asked for once, then dropped from the list.
            if (((Long) r[1]).longValue() <= System.currentTimeMillis()) {
                respawns.removeElementAt(i);
                sender.requestActorInfo(((Integer) r[0]).intValue());
            }
        }
    }

    /** Walks the player to (x, y) and tells the server. */
    public void walkTo(int x, int y) {
        // The player moves at once here, without waiting for the server's answer.
        player.moveTo((short) x, (short) y);
        sender.sendTarget(player.id, x, y);
    }

    /**
     * The player attacks the target; with no target the nearest actor in reach becomes it. auto
     * is set by the auto modes, which never pick a new target.
     */
    public void attack(boolean auto) {
        if (player == null) {
            return;
        }
        // An auto call with no target returns at the next check without choosing one.
        if (target == null && !auto) {
            target = nearestActor();
            focus = target;
        }
        if (target == null) {
            return;
        }
        WorldObject t = target;
        // Out of the 60 px square the player only walks toward the target; attack must run again
        // once there to send the attack.
        if (GameMain.abs(t.x - player.x) > ATTACK_RANGE || GameMain.abs(t.y - player.y) > ATTACK_RANGE) {
            walkTo(t.x, t.y);
            return;
        }
        // The same select request startAction sends, here with kind 1.
        sender.select(t.id, (byte) 1);
    }

    private Actor nearestActor() {
        Actor best = null;
        // Manhattan distance under 120, twice the attack reach. A target 70 across and 40 down
        // (110) is picked even though 70 is outside the square attack checks.
        int bestDist = ATTACK_RANGE * 2;
        // One index over both lists: indexes past actors.size() read monsters. Ties keep the
        // earlier entry.
        for (int i = 0; i < actors.size() + monsters.size(); i++) {
            Object o = i < actors.size() ? actors.elementAt(i) : monsters.elementAt(i - actors.size());
            // Skips the player and entries that are not Actors, such as skill effects.
            if (!(o instanceof Actor) || o == player) {
                continue;
            }
            WorldObject a = (WorldObject) o;
            int d = GameMain.abs(a.x - player.x) + GameMain.abs(a.y - player.y);
            if (d < bestDist) {
                bestDist = d;
                best = (Actor) o;
            }
        }
        return best;
    }

    // ---- frame ----

    public boolean onKey(int keyCode) {
        // Returning false leaves the key to others while a tab panel is open, the game is paused
        // or no player exists.
        if (player == null || paused || currentScreen != null) {
            return false;
        }
        if (GameMain.keyPressed[5]) {
            // The flag is cleared so one press of 5 attacks once.
            GameMain.keyPressed[5] = false;
            attack(false);
            return true;
        }
        if (GameMain.keyPressed[0]) {
            // 0 puts the focus and the target on the nearest actor in reach.
            target = focus = nearestActor();
            return true;
        }
        return false;
    }

    /** Per-frame input: the held arrow keys, or one tapped since the last frame, walk the player. */
    public void updateInput() {
        if (player == null || paused || !active) {
            return;
        }
        if (currentScreen != null) {
            // An open tab panel takes the arrows and fire.
            currentScreen.update();
            return;
        }
        int dx = 0;
        int dy = 0;
        // One direction per frame: left beats right, and both beat up and down, so 4 and 2 held
        // together walk left.
        if (walkKey(4)) {
            dx = -WALK_STEP;
        } else if (walkKey(6)) {
            dx = WALK_STEP;
        } else if (walkKey(2)) {
            dy = -WALK_STEP;
        } else if (walkKey(8)) {
            dy = WALK_STEP;
        }
        if ((dx != 0 || dy != 0) && player.state != 1) {
            Camera.autoReturn = false;
            // The step is taken from where the player is now, so a held key sends a new 24 px
            // target every frame.
            walkTo(player.x + dx, player.y + dy);
        }
    }

    private static boolean walkKey(int index) {
        return GameMain.keyHeld[index] || GameMain.keyPressed[index];
    }

    /** Advances the world one frame. */
    public void update() {
        // Counted down even while there is no player.
        if (lockTicks > 0) {
            lockTicks--;
        }
        if (player == null) {
            return;
        }
        tickList(actors);
        tickList(monsters);
        tickList(sprites);
        tickList(effects);
        tickList(overlays);
        tickList(effectSpawners);
        tickList(bars);
        tickList(floaters);
        // The player is ticked separately only when it is not in actors, so it is never ticked
        // twice; paintScene does the same.
        if (!actors.contains(player)) {
            player.tick();
        }
        EffectManager.update();
        updateChasers();
        // A bubble of duration n goes at its nth update: duration 3 survives two updates. Duration
        // 1 or less goes at the first.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            int[] left = (int[]) ((Object[]) bubbles.elementAt(i))[2];
            if (--left[0] <= 0) {
                bubbles.removeElementAt(i);
            }
        }
        // The target is kept until it is both out of hp and done.
        if (target != null && (target.hp <= 0 && target.done)) {
            target = null;
        }
        // The focus is dropped once gone or out of view, so the left key gives the game menu again.
        if (focus != null && (focus.done || !focus.isOnScreen())) {
            focus = null;
        }
        // Found again every frame, so the label's menu rows follow the player's position.
        timerLabel = nearestLabel();
        if (dirty) {
            // Laid out here too, so a tab change does not wait for the next paint.
            dirty = false;
            layout();
        } else if (tabIndex(currentScreen) != selectedTab) {
            // A tab was opened or closed directly (SelectTab*Action, SelectPanelAction).
            lastTab = selectedTab;
            selectedTab = tabIndex(currentScreen);
        }
        rightCommand = currentScreen != null ? closeTabCommand : autoCommand;
        if (currentScreen == null) {
            // No tab open: nothing of the HUD is selected.
            GameState.selection = -1;
        }
        follow();
    }

    private void tickList(Vector list) {
        // The i < size test is repeated because ticking one entry can remove others from the list.
        for (int i = list.size() - 1; i >= 0 && i < list.size(); i--) {
            Object o = list.elementAt(i);
            if (o instanceof WorldObject) {
                WorldObject a = (WorldObject) o;
                a.tick();
                if (a.done) {
                    list.removeElement(a);
                    // A monster gone for good is asked for again after its respawn delay.
                    if (a instanceof MonsterActor && ((Actor) a).respawnDelay != -1 && list == monsters) {
                        // A respawnDelay of -1 means it is never asked for again; only entries
                        // leaving monsters are considered.
                        respawns.addElement(new Object[] {new Integer(a.id),
                                new Long(System.currentTimeMillis() + ((Actor) a).respawnDelay)});
                    }
                }
            } else if (o instanceof EffectObject) {
                ((EffectObject) o).update();
            } else if (o instanceof SkillEffect) {
                ((SkillEffect) o).update();
            } else if (o instanceof EffectSpawner) {
                ((EffectSpawner) o).update();
            } else if (o instanceof ProgressBar) {
                ((ProgressBar) o).update();
            } else if (o instanceof FloatText) {
                // FloatText leaves the list when its life runs out.
                if (!((FloatText) o).update()) {
                    list.removeElement(o);
                }
            }
        }
    }

    /** The view centres on the player. */
    private void follow() {
        // The view's top-left is chosen so the player is in the middle of the view.
        x = player.x - GameMain.centerX;
        y = player.y - viewHeight() / 2;
    }

    private int viewHeight() {
        // In full screen the view takes the whole height; otherwise it stops above the soft key
        // bar under the status line.
        return GameMain.fullScreen ? GameMain.screenHeight : GameMain.statusY - BaseCanvas.SOFT_KEY_BAR_HEIGHT;
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (player != null && visible && active) {
            hud.paint(g, this);
            if (currentScreen != null) {
                currentScreen.paint(g);
            }
        }
    }

    // ---- tab panels and timer labels ----

    /** Laid out again (dirty): the tab panel of selectedTab is opened, or closed for 0. */
    public void layout() {
        if (selectedTab == 1) {
            new SelectTabAAction().execute();
        } else if (selectedTab == 2) {
            new SelectTabBAction().execute();
        } else if (selectedTab == 3) {
            new SelectTabCAction().execute();
        } else if (currentScreen != null) {
            currentScreen.close();
        }
    }

    /** 1, 2, 3 for tabA, tabB, tabC, 0 for none. */
    private static int tabIndex(MenuPanel panel) {
        // Any panel other than the three counts as 0, like none.
        return panel == null ? 0 : panel == tabA ? 1 : panel == tabB ? 2 : panel == tabC ? 3 : 0;
    }

    /** The timer label within reach of the player, null when none. */
    private WorldObject nearestLabel() {
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            // The first label in actors order inside the 60 px square is taken.
            if (o instanceof TimerLabel && GameMain.abs(((WorldObject) o).x - player.x) <= ATTACK_RANGE
                    && GameMain.abs(((WorldObject) o).y - player.y) <= ATTACK_RANGE) {
                return (WorldObject) o;
            }
        }
        return null;
    }

    /** Game menu "Bảng": the tab panels, with the rows of tab A for the player on this map. */
    static final class TabMenuAction implements Action {
        private final Camera owner;

        TabMenuAction(Camera owner) {
            this.owner = owner;
        }

        public void execute() {
            Vector rows = tabA.items;
            rows.removeAllElements();
            rows.addElement(new MenuItem("Tư thế", new SetStanceAction(owner)));
            // The spawn and map ids are read when the menu is built; the rows are rebuilt each
            // time Bảng runs.
            rows.addElement(new MenuItem("Về điểm hồi sinh", new PositionAction(owner, owner.player.id, (byte) 0, owner.heroSpawn)));
            rows.addElement(new MenuItem("Lưu vị trí", new PositionAction(owner, owner.player.id, (byte) 1, owner.mapId)));
            rows.addElement(new MenuItem("Bảng B", new SelectPanelAction(tabB)));
            rows.addElement(new MenuItem("Ngoại hình", new LookAction(owner)));
            Vector items = new Vector();
            items.addElement(new MenuItem("Bảng A: " + tabA.title, new SelectTabAAction()));
            items.addElement(new MenuItem("Bảng B: " + tabB.title, new SelectTabBAction()));
            items.addElement(new MenuItem("Bảng C: " + tabC.title, new SelectTabCAction()));
            items.addElement(new MenuItem("Bảng trước", new NewGameTask(owner)));
            GameMain.menu.showMenu(items, 0);
        }
    }

    /**
     * Tab A row "Ngoại hình": the player's helm (hud.helm) over the backdrop, placed for the
     * player's type, in the popup over the world. The row stays the HUD's selection while the
     * popup is open; "Ok" goes back to the HUD (RefreshSelectionAction), "Đóng" to the world.
     */
    static final class LookAction implements Action {
        /** Helm position over the backdrop for each character type (GameCharacter.typeIndex). */
        private static final short[][] HELM_AT = {{98, 70}, {98, 68}, {98, 72}, {98, 70}, {98, 69}};
        private final Camera owner;

        LookAction(Camera owner) {
            this.owner = owner;
        }

        public void execute() {
            GameState.selection = tabA.selectedIndex;
            owner.hud.helm = owner.player.helmItem;
            PopupDialog popup = PopupDialog.getInstance();
            // The popup is 196 px wide starting at centerX - 98, so it is centred; HELM_AT's x of
            // 98 is half that width.
            popup.init(GameMain.centerX - 98, 20, 196, 150, "Ngoại hình", new MenuItem("Ok", new RefreshSelectionAction()));
            popup.centerCommand = null;
            // typeIndex must be 0 to 4, as HELM_AT has five rows.
            popup.popup = new PositionedIcon(HELM_AT, owner.player.typeIndex);
            popup.popup.onActivate();
            popup.show();
        }
    }

    /** NPC command "Nhập mã": the input box; Ok sends the text (SubmitCodeAction), Hủy resets. */
    static final class CodeInputAction implements Action {
        private final Camera owner;

        CodeInputAction(Camera owner) {
            this.owner = owner;
        }

        public void execute() {
            GameMain.closeMenu();
            GameMain.inputScreen.open("Nhập mã", new SubmitCodeAction(owner, GameMain.inputScreen.inputField), 0, 20, false);
            GameMain.inputScreen.rightCommand = new MenuItem("Hủy", new ResetSelectionAction(owner));
            // The input box is made the dialog last, after its commands are set.
            GameMain.dialog = GameMain.inputScreen;
        }
    }

    /** The map, actors and effects in world coordinates under the view. */
    public void paintScene(Graphics g) {
        g.setColor(0x2d5a1e);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // Drawing is clipped to the view height, so the world never paints over the bar below it.
        g.setClip(0, 0, GameMain.screenWidth, viewHeight());
        g.translate(-x, -y);
        for (int i = 0; i < areas.size(); i++) {
            RectInfo area = (RectInfo) areas.elementAt(i);
            g.setColor(AREA_COLORS[area.type % AREA_COLORS.length]);
            g.fillRect(area.x, area.y, area.width, area.height);
        }
        EffectManager.paintBack(g);
        // All shadows go first, so no shadow is ever drawn over an actor's body.
        paintList(g, actors, true);
        paintList(g, monsters, true);
        if (!actors.contains(player)) {
            player.paintShadow(g);
            player.paint(g);
        }
        paintList(g, actors, false);
        paintList(g, monsters, false);
        paintList(g, sprites, false);
        paintList(g, bars, false);
        paintList(g, effects, false);
        paintList(g, overlays, false);
        paintOverlays(g, actors);
        paintOverlays(g, monsters);
        EffectManager.paintFront(g);
        paintList(g, floaters, false);
        if (focus != null) {
            WorldObject f = focus;
            g.setColor(0xffff00);
            // A 24 by 10 ellipse centred on the focus's position marks it.
            g.drawArc(f.x - 12, f.y - 5, 24, 10, 0, 360);
        }
        for (int i = 0; i < bubbles.size(); i++) {
            Object[] b = (Object[]) bubbles.elementAt(i);
            WorldObject who = (WorldObject) b[0];
            // Bubble text is drawn 60 px above the actor, in world coordinates.
            FontLib.fonts[0].drawString(g, (String) b[1], who.x, who.y - 60, 2);
        }
        // translate adds up, so subtracting the current translation returns the origin to 0,0
        // whatever it was before.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    /** Names, labels and timers over the actors. */
    private void paintOverlays(Graphics g, Vector list) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof Actor) {
                ((Actor) o).paintOverlay(g);
            }
        }
    }

    private void paintList(Graphics g, Vector list, boolean shadows) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof WorldObject) {
                if (shadows) {
                    ((WorldObject) o).paintShadow(g);
                } else {
                    ((WorldObject) o).paint(g);
                }
            } else if (shadows) {
                // The shadow pass draws only WorldObjects.
                continue;
            } else if (o instanceof EffectObject) {
                ((EffectObject) o).paint(g);
            } else if (o instanceof SkillEffect) {
                ((SkillEffect) o).paint(g);
            } else if (o instanceof FloatText) {
                ((FloatText) o).paint(g);
            } else if (o instanceof ProgressBar) {
                ((ProgressBar) o).paint(g);
            }
        }
    }

    /** Game menu "Bản đồ": travel to a map reached from this one's map points (LoadMapAction). */
    static final class MapMenuAction implements Action {
        private final Camera owner;

        MapMenuAction(Camera owner) {
            this.owner = owner;
        }

        public void execute() {
            int n = owner.points.size();
            // One data array is shared by all the LoadMapAction items, each with its own index; it
            // is full before any item can run.
            short[] data = new short[n * 3];
            String[] names = new String[n];
            Vector items = new Vector();
            for (int i = 0; i < n; i++) {
                Object[] p = (Object[]) owner.points.elementAt(i);
                short[] d = (short[]) p[0];
                data[i * 3] = d[0];
                data[i * 3 + 1] = d[1];
                data[i * 3 + 2] = d[2];
                names[i] = (String) p[1];
                items.addElement(new MenuItem(names[i], new LoadMapAction(owner, 0, data, i, names)));
            }
            // The list is built first, but with no map points only the message is shown.
            if (n == 0) {
                GameMain.showMessage("Không có đường đi từ bản đồ này.");
                return;
            }
            GameMain.menu.showMenu(items, 0);
        }
    }

    /**
     * The game menu's social entries: the submenu (friends, guild, players, chat, money transfer),
     * the lucky-wheel bag and the guide.
     */
    static final class SocialAction implements Action {
        static final int MENU = 0, FRIENDS = 1, GUILD = 2, PLAYERS = 3, CHAT = 4, TRANSFER = 5, WHEEL = 6, GUIDE = 7;
        private static final String[] GUIDE_LINES = { "Hướng dẫn", "", "2 4 6 8: đi lại.", "5: đánh mục tiêu.",
            "0: chọn người, quái gần nhất.", "Phím mềm trái: menu trò", "chơi, hoặc menu của người", "đang chọn.",
            "Xã hội: bạn bè, bang hội,", "người chơi, chat, chuyển tiền.", "Vòng quay: chọn vé rồi quay.",
            "Tạm dừng: dừng và lưu." };
        private final Camera owner;
        private final int kind;

        SocialAction(Camera owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        public void execute() {
            GameMain.closeMenu();
            switch (kind) {
            case MENU:
                Vector items = new Vector();
                items.addElement(new MenuItem("Bạn bè", new SocialAction(owner, FRIENDS)));
                items.addElement(new MenuItem("Bang hội", new SocialAction(owner, GUILD)));
                items.addElement(new MenuItem("Người chơi", new SocialAction(owner, PLAYERS)));
                items.addElement(new MenuItem("Chat", new SocialAction(owner, CHAT)));
                items.addElement(new MenuItem("Chuyển tiền", new SocialAction(owner, TRANSFER)));
                GameMain.menu.showMenu(items, 0);
                break;
            case FRIENDS:
                owner.sender.requestListPage(ListScreen.TYPE_FRIEND, 0);
                break;
            case GUILD:
                GuildScreen.openSaved(owner);
                break;
            case PLAYERS:
                owner.sender.requestListPage(ListScreen.TYPE_PLAYER, 0);
                break;
            case CHAT:
                ChatManager.instance().refresh();
                break;
            case TRANSFER:
                GameMain.inputScreen.open("Số tiền chuyển", new TransferMoneyAction(), 1, 9, false);
                GameMain.dialog = GameMain.inputScreen;
                break;
            case WHEEL:
                Inventory.getInstance().dialog.show();
                break;
            // Any kind not listed above, GUIDE included, opens the guide.
            default:
                new GuideScreen(GUIDE_LINES).show();
                break;
            }
        }
    }

    /** The HUD tab bar: the selected tab, the helm the look popup shows and the bar's own close. */
    public static final class Hud {
        public int selected;
        public int helm;
        public boolean open = true;

        public void select(int index) {
            selected = index;
            open = true;
        }

        public void close() {
            open = false;
            GameMain.closeMenu();
        }

        void paint(Graphics g, Camera owner) {
            if (!open || GameMain.fullScreen) {
                return;
            }
            // The bar sits two soft key heights above statusY and is one high.
            int top = GameMain.statusY - BaseCanvas.SOFT_KEY_BAR_HEIGHT * 2;
            g.setColor(0x000000);
            g.fillRect(0, top, GameMain.screenWidth, BaseCanvas.SOFT_KEY_BAR_HEIGHT);
            // Needs a player; Camera.paint only calls this when player is set.
            String text = owner.player.getName() + "  " + currentMapName;
            FontLib.fonts[0].drawString(g, text, 3, top + 2, 0);
        }
    }

    /** The quick-use item bar: item ids by slot. */
    public static final class ItemBar {
        /**
         * -1 marks a free slot.
         */
        public final int[] ids = {-1, -1, -1, -1, -1};

        /** Puts an item into the first free slot from slot on. */
        public void add(int itemId, int slot, int flag) {
            // A duplicate is only looked for from slot on, so an id in an earlier slot can end up
            // there twice.
            for (int i = slot; i < ids.length; i++) {
                if (ids[i] == itemId) {
                    return;
                }
            }
            for (int i = slot; i < ids.length; i++) {
                if (ids[i] == -1) {
                    ids[i] = itemId;
                    return;
                }
            }
            // With no free slot the last slot is overwritten.
            ids[ids.length - 1] = itemId;
        }
    }

    /** A text rising over the world and fading after a few frames. */
    static final class FloatText {
        private final String text;
        private final int font;
        private int x, y;
        private final int style;
        private final int vy;
        /**
         * The text leaves at its 15th update, having moved vy each update: 28 px up for vy -2.
         */
        private int life = 15;

        FloatText(String text, int font, int x, int y, int style, int vy) {
            this.text = text;
            this.font = font;
            this.x = x;
            this.y = y;
            this.style = style;
            this.vy = vy;
        }

        boolean update() {
            y += vy;
            return --life > 0;
        }

        void paint(Graphics g) {
            // style 1 draws the damage taken in red, -1 a miss in white, 2 a heal in green.
            int color = style == 1 ? 0xff3030 : style == 2 ? 0x30ff30 : 0xffffff;
            // A black copy 1 px right and down shows behind the coloured text.
            g.setColor(0);
            g.drawString(text, x + 1, y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(color);
            g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
