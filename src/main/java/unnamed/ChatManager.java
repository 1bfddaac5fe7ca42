package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Private chat: one tab per player name (a CaseInsensitiveName: names differing only in case
 * share the tab), each with its own message lines. Its screen shows the
 * selected tab; left/right switch tabs, the left soft key writes to the selected player, the
 * right soft key opens the close menu.
 */
public final class ChatManager {
    private static final int MAX_LINES = 30;
    private static ChatManager chatManager;

    private Vector tabs = new Vector();
    private Hashtable lines = new Hashtable();
    /**
     * -1 means no tab is selected. clear(), WriteAction and paint check the range before use.
     */
    private int selectedIndex = -1;
    private ChatView screen;

    public static ChatManager instance() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }

    private ChatManager() {
        screen = new ChatView(this);
        screen.leftCommand = new MenuItem("Chat", new WriteAction(this));
        screen.centerCommand = new MenuItem("Xóa", new OwnerClearCommand(this));
        screen.rightCommand = new MenuItem("Menu", new CloseMenuAction(this));
    }

    /**
     * Sends text to the player and adds it to the player's tab. Empty text sends nothing.
     */
    public final void send(String text, String to) {
        if (text.length() == 0) {
            return;
        }
        EventSender.getInstance().sendMessage(to, text);
        // Your own line goes into the recipient's tab, prefixed with your name.
        addMessage(to, GameMain.world.player.name + ": " + text);
    }

    /**
     * A line received from (or sent to) the player name; opens the tab if needed.
     */
    public final void addMessage(String name, String text) {
        Vector tab = getTab(name);
        tab.addElement(text);
        // Only the newest MAX_LINES stay: the 31st line drops the oldest one.
        if (tab.size() > MAX_LINES) {
            tab.removeElementAt(0);
        }
    }

    private Vector getTab(String name) {
        // Looked up by the lowercased name but stored under entry.lowerName. The two must match,
        // or every message would open another tab.
        Vector tab = (Vector) lines.get(name.toLowerCase());
        if (tab == null) {
            CaseInsensitiveName entry = new CaseInsensitiveName(name, name);
            // The index is the position in tabs. open() relies on it, and reload() renumbers it
            // after tabs are removed.
            entry.index = tabs.size();
            tab = new Vector();
            lines.put(entry.lowerName, tab);
            tabs.addElement(entry);
        }
        return tab;
    }

    /**
     * The tab entry of name, in any case; null when it has no tab.
     */
    private CaseInsensitiveName find(String name) {
        String lower = name.toLowerCase();
        for (int i = 0; i < tabs.size(); i++) {
            CaseInsensitiveName entry = (CaseInsensitiveName) tabs.elementAt(i);
            if (entry.lowerName.equals(lower)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Selects the tab of name, opening it if needed.
     */
    public final void open(String name) {
        getTab(name);
        // getTab runs first, so find returns the entry just looked up or added.
        selectedIndex = find(name).index;
    }

    /**
     * Shows the chat screen.
     */
    public final void refresh() {
        screen.show();
    }

    /**
     * Drops the lines of tabs that were closed and numbers the tabs left again.
     */
    public final void reload() {
        // Rebuilding from tabs drops the lines of every tab no longer listed. Renumbering keeps
        // index equal to position for open().
        Hashtable kept = new Hashtable();
        for (int i = 0; i < tabs.size(); i++) {
            CaseInsensitiveName entry = (CaseInsensitiveName) tabs.elementAt(i);
            entry.index = i;
            kept.put(entry.lowerName, lines.get(entry.lowerName));
        }
        lines = kept;
    }

    /**
     * Empties the selected tab.
     */
    public final void clear() {
        if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
            ((Vector) lines.get(((CaseInsensitiveName) tabs.elementAt(selectedIndex)).lowerName)).removeAllElements();
        }
    }

    static int getTabCount(ChatManager manager) {
        return manager.tabs.size();
    }

    static Vector getItems(ChatManager manager) {
        return manager.tabs;
    }

    static int getSelectedIndex(ChatManager manager) {
        return manager.selectedIndex;
    }

    static void setSelectedIndex(ChatManager manager, int index) {
        manager.selectedIndex = index;
    }

    /**
     * After a tab is closed: the chat closes when no tab is left.
     */
    static void refreshList(ChatManager manager) {
        // With no tab left the selection is cleared, and ChatView.refresh() goes back to the
        // world.
        if (manager.tabs.size() == 0) {
            manager.selectedIndex = -1;
            manager.screen.refresh();
        }
    }

    static ChatView getScreen(ChatManager manager) {
        return manager.screen;
    }

    /**
     * The chat screen of a ChatManager.
     */
    static final class ChatView extends BaseCanvas {
        private final ChatManager owner;

        ChatView(ChatManager owner) {
            this.owner = owner;
        }

        /**
         * Leaves the chat: back to the world.
         */
        public final void refresh() {
            GameMain.world.show();
            GameMain.world.refresh();
        }

    public final void tick() {
        Vector tabs = owner.tabs;
        // Keys act only while this screen is shown. The size check also avoids a modulo by zero.
        if (GameMain.currentScreen == this && tabs.size() > 0) {
            if (GameMain.isKeyPressed(4)) {
                // Adding size - 1 steps left without going negative: with 3 tabs, 0 becomes 2.
                owner.selectedIndex = (owner.selectedIndex + tabs.size() - 1) % tabs.size();
            }
            if (GameMain.isKeyPressed(6)) {
                owner.selectedIndex = (owner.selectedIndex + 1) % tabs.size();
            }
        }
        super.tick();
    }

    public final void paint(Graphics g) {
        Vector tabs = owner.tabs;
        int selectedIndex = owner.selectedIndex;
        // world, status frame and soft keys first; the panel stays above the soft-key bar
        super.paint(g);
        int top = 20;
        int height = GameMain.screenHeight - 50;
        GameData.drawPanel(g, 5, top, GameMain.screenWidth - 10, height);
        FontLib font = FontLib.fonts[0];
        int rowHeight = font.getHeight() + 2;
        // tab names across the top, the selected one highlighted
        int x = 10;
        for (int i = 0; i < tabs.size(); i++) {
            String name = ((CaseInsensitiveName) tabs.elementAt(i)).name;
            int w = font.stringWidth(name) + 6;
            if (i == selectedIndex) {
                g.setColor(0xc8a04a);
                g.fillRect(x, top + 4, w, rowHeight);
            }
            font.drawString(g, name, x + 3, top + 5, 0);
            // Tabs run left to right, each its text width plus 6 px, with 2 px between.
            x += w + 2;
        }
        if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
            Vector tab = (Vector) owner.lines.get(((CaseInsensitiveName) tabs.elementAt(selectedIndex)).lowerName);
            // Number of line rows under the tab strip. Only the newest lines are shown, e.g.
            // height 270 and rowHeight 14 give 17 rows, so with 30 lines first is 13.
            int rows = (height - rowHeight - 12) / rowHeight;
            int first = tab.size() > rows ? tab.size() - rows : 0;
            for (int i = first; i < tab.size(); i++) {
                FontLib.font.drawString(g, (String) tab.elementAt(i), 12, top + 8 + rowHeight * (1 + i - first), 0);
            }
        } else {
            FontLib.font.drawString(g, "Chưa có tin nhắn", GameMain.centerX, top + 8 + rowHeight, 2);
        }
    }
    }

    /**
     * Left soft key: asks for a line and sends it to the selected player.
     */
    private static final class WriteAction implements Action {
        private final ChatManager owner;

        WriteAction(ChatManager owner) {
            this.owner = owner;
        }

        public final void execute() {
            // With no tab selected there is nobody to write to, so the input box is not opened.
            if (owner.selectedIndex < 0 || owner.selectedIndex >= owner.tabs.size()) {
                return;
            }
            GameMain.inputScreen.open("Chat", new SendAction(owner), 0, 60, false);
            // The input screen becomes the open dialog, and SendAction closes it.
            GameMain.dialog = GameMain.inputScreen;
        }
    }

    private static final class SendAction implements Action {
        private final ChatManager owner;

        SendAction(ChatManager owner) {
            this.owner = owner;
        }

        public final void execute() {
            // The recipient is the tab selected when the line is sent.
            owner.send(GameMain.inputScreen.inputField.getText(), ((CaseInsensitiveName) owner.tabs.elementAt(owner.selectedIndex)).name);
            GameMain.closeDialog();
        }
    }
}
