package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The guild (bang hội): name, slogan and the member rows. Role 0 manages the guild and gets
 * the guild menu entries (GuildMenuAction). Opened with GuildScreen.open(...) when the guild
 * data arrives; "Đóng" runs ExitAction.
 */
public final class GuildScreen extends ListScreen {
    private static GuildScreen instance;
    /**
     * The code sent with a new guild's name (SubmitGuildNameAction).
     */
    public static final short[] CREATE_CODES = { 1 };
    /**
     * The player's guild as the server last sent it; id 0 = none.
     */
    private static short savedId;
    private static String savedName = "";
    private static String savedSlogan = "";
    private static int savedRole = -1;
    /**
     * Kept while the screen comes and goes; openSaved copies its members, so ExitAction emptying
     * the shown list leaves these intact.
     */
    private static MemberList saved = new MemberList(new Vector());

    /**
     * Request waiting for an answer (0 none); stage 0 while the data loads, 1 once shown.
     */
    public int pendingAction;
    public int stage;

    private short guildId;
    private String name;
    private String slogan;
    private int role;

    private GuildScreen(short guildId, String name, String slogan, int role, Vector members) {
        super(TYPE_GUILD, name, members);
        this.guildId = guildId;
        this.name = name;
        this.slogan = slogan;
        this.role = role;
        // The right soft key is the "Đóng" command here, not ListScreen's built-in close.
        closeKey = false;
        // The name input opened over this screen refreshes its list.
        guildScreen = this;
        setCommands();
    }

    /**
     * The guild data from the server: kept for the game menu, and shown at once while the guild
     * screen is up (without a guild it closes).
     */
    public static void receive(short guildId, String name, String slogan, int role, MemberList members) {
        savedId = guildId;
        savedName = name;
        savedSlogan = slogan;
        savedRole = role;
        saved = members;
        // Only the screen on display is updated; otherwise the data waits here for the next
        // openSaved.
        if (instance != null && GameMain.currentScreen == instance) {
            if (guildId == 0) {
                // Guild gone (id 0): the screen is dropped and the game comes back.
                reset();
            } else {
                // A null camera opens no name input; the screen gets a fresh copy of the new data.
                openSaved(null);
            }
        }
    }

    /**
     * The game menu's "Bang hội": the player's guild, or without one an empty guild screen with
     * the name input for a new guild. The screen gets its own copy of the members, which
     * ExitAction empties.
     */
    public static void openSaved(Camera camera) {
        // A copy, so the shown list can be emptied without losing saved.
        Vector members = new Vector();
        for (int i = 0; i < saved.members.size(); i++) {
            members.addElement(saved.members.elementAt(i));
        }
        open(savedId, savedId == 0 ? "Bang hội" : savedName, savedSlogan, savedRole, members);
        // Without a guild the name input opens over the empty screen, but only when a camera is
        // given.
        if (savedId == 0 && camera != null) {
            new OpenGuildNameInputAction(camera, CREATE_CODES, 0).execute();
        }
    }

    /**
     * Shows the guild, reusing the open screen when there is one.
     */
    public static GuildScreen open(short guildId, String name, String slogan, int role, Vector members) {
        // One screen lives until reset(); later opens overwrite its fields and reload the rows
        // instead of building a new one.
        if (instance == null) {
            instance = new GuildScreen(guildId, name, slogan, role, members);
        } else {
            instance.guildId = guildId;
            instance.name = name;
            instance.title = name;
            instance.slogan = slogan;
            instance.role = role;
            // The Vector is kept, not copied, so callers pass a list of their own, as openSaved
            // does.
            instance.items = members;
            instance.reload();
        }
        // Opening drops any waiting request, and stage 1 makes paint show the slogan instead of
        // "Xin chờ".
        instance.pendingAction = 0;
        instance.stage = 1;
        instance.show();
        return instance;
    }

    public static GuildScreen getInstance() {
        return instance;
    }

    protected void setCommands() {
        leftCommand = new MenuItem("Menu", new GuildMenuAction(this));
        centerCommand = null;
        rightCommand = new MenuItem("Đóng", new ExitAction(this));
    }

    public static int getRole(GuildScreen screen) {
        return screen.role;
    }

    public static short getGuildId(GuildScreen screen) {
        return screen.guildId;
    }

    public static void setSlogan(GuildScreen screen, String slogan) {
        screen.slogan = slogan;
    }

    /**
     * guildId and the members stay; stage 0 makes paint show "Xin chờ" until the next open.
     */
    public static void clearState(GuildScreen screen) {
        screen.name = "";
        screen.slogan = "";
        screen.role = -1;
        screen.pendingAction = 0;
        screen.stage = 0;
    }

    public static Vector getMembers(GuildScreen screen) {
        return screen.items;
    }

    /**
     * Forgets the guild screen and goes back to the game.
     */
    public static void reset() {
        // Without an instance the next open builds a new screen with fresh commands.
        instance = null;
        GameMain.closeScreen();
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (stage == 0) {
            g.setColor(0xffffff);
            g.drawString("Xin chờ", GameMain.screenWidth / 2, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) / 2, Graphics.TOP | Graphics.HCENTER);
        } else if (slogan != null && !slogan.equals("")) {
            g.setColor(0xffff80);
            g.drawString(slogan, GameMain.screenWidth / 2, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - 2, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
