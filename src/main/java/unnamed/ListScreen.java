package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Paged list screen. Type 0 is the server list (ServerInfo rows, "Chọn" sends the port),
 * type 1 the friend list (GameCharacter rows), the other types are lists the server pages
 * through requestListPage (the guild and player lists among them).
 * Open with new ListScreen(type, title, items).show(); the Vector is kept, not copied, so
 * whoever fills it calls reload() afterwards. The screen itself is the Action of its
 * "Menu" soft key.
 */
public class ListScreen extends BaseCanvas implements Action {
    public static final int TYPE_SERVER = 0;
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_GUILD = 2;
    public static final int TYPE_PLAYER = 3;
    public static final int TYPE_SHOP = 4;
    public static final int TYPE_SELL = 5;

    /**
     * Row under the cursor, shared by every list.
     */
    public static int selectedIndex;

    public Vector items;
    public int page;
    public String title;
    private int type;
    /**
     * Scroll state of the rows.
     */
    public ScrollList list;
    /**
     * The right soft key leaves the list (subclasses with their own right command clear it).
     */
    protected boolean closeKey = true;

    public ListScreen(int type, String title, Vector items) {
        this.type = type;
        this.title = title;
        this.items = items;
        // Rows are a font height plus 4 px; the list starts below the title (font height plus 8)
        // and ends 4 px above the soft-key bar.
        int rowHeight = Font.getDefaultFont().getHeight() + 4;
        int top = Font.getDefaultFont().getHeight() + 8;
        list = new ScrollList(items, 4, top, GameMain.screenWidth - 8, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - top - 4, rowHeight);
        // Every new list puts the shared cursor back on the first row.
        selectedIndex = 0;
        setCommands();
    }

    public void show() {
        // The Vector is bound again, so rows added since construction show, and the shared cursor
        // takes this list's row.
        list.setItems(items);
        selectedIndex = list.selectedIndex;
        super.show();
    }

    /**
     * Shows the rows again after the items changed.
     */
    public void reload() {
        list.setItems(items);
        selectedIndex = list.selectedIndex;
        // Commands are rebuilt because the server list's "Chọn" depends on there being rows.
        setCommands();
    }

    public void showDetail(Object entry) {
        GameMain.closeMenu();
        if (entry instanceof ServerInfo) {
            ServerInfo server = (ServerInfo) entry;
            GameMain.showMessage(server.nickname + (server.motd != null ? "\n" + server.motd : ""));
        } else if (entry instanceof GameCharacter) {
            GameCharacter character = (GameCharacter) entry;
            GameMain.showMessage(character.getName() + "\nCấp: " + character.level);
        } else if (entry instanceof PlayerProfile) {
            PlayerProfile profile = (PlayerProfile) entry;
            // guildName must not be null; an empty one leaves out the "Bang" line.
            GameMain.showMessage(profile.name + "\nCấp: " + profile.level + (profile.guildName.equals("") ? "" : "\nBang: " + profile.guildName)
                    + (profile.online ? "\nĐang trực tuyến" : ""));
        } else {
            // Any other row is shown as its string form.
            GameMain.showMessage(String.valueOf(entry));
        }
    }

    public static int getListType(ListScreen list) {
        return list.type;
    }

    public static ScrollList getView(ListScreen list) {
        return list.list;
    }

    public static void resetSelection(ListScreen list) {
        // Back to the first row, with commands rebuilt for the current items.
        list.list.setItems(list.items);
        list.list.reset();
        selectedIndex = 0;
        list.setCommands();
    }

    /**
     * The "Menu" soft key: the list commands.
     */
    public void execute() {
        Vector commands = new Vector();
        // With no rows there is nothing to view, chat with or page past.
        if (items.size() > 0) {
            commands.addElement(new MenuItem("Xem", new ShowDetailAction(this)));
            if (type == TYPE_FRIEND) {
                // The friend under the cursor is the one SendChatAction writes to.
                GameMain.world.selectedActor = (GameCharacter) items.elementAt(selectedIndex);
                commands.addElement(new MenuItem("Chat", new SendChatAction(GameMain.world)));
            }
            commands.addElement(new MenuItem("Trang sau", new NextPageAction(this)));
        }
        if (type == TYPE_FRIEND) {
            // On an empty list DeleteFriendAction only says so.
            commands.addElement(new MenuItem("Xóa", new DeleteFriendAction(this)));
            if (items.size() > 0) {
                // The delete with the player's own id and no name empties the whole friend list.
                commands.addElement(new MenuItem("Xóa tất cả", new ConfirmAction("Bạn có muốn xóa tất cả bạn bè không ?", new DeleteAction(GameMain.world))));
            }
        }
        commands.addElement(new MenuItem("Làm mới", new ReloadListAction(this)));
        commands.addElement(new MenuItem("Xóa danh sách", new ClearListAction(this)));
        GameMain.menu.showMenu(commands, 0);
    }

    /**
     * Asks text first; yes runs the action.
     */
    static final class ConfirmAction implements Action {
        private final String text;
        private final Action onYes;

        ConfirmAction(String text, Action onYes) {
            this.text = text;
            this.onYes = onYes;
        }

        public void execute() {
            GameMain.showConfirm(text, onYes);
        }
    }

    protected void setCommands() {
        if (type == TYPE_SERVER) {
            // A server list without rows gets no "Chọn", so nothing can be chosen from an empty
            // list.
            leftCommand = items.size() > 0 ? new MenuItem("Chọn", new ChooseServerAction(this)) : null;
        } else {
            leftCommand = new MenuItem("Menu", this);
        }
        centerCommand = null;
        // Only the server list has a right command; the other lists close through the key read in
        // updateInput.
        rightCommand = type == TYPE_SERVER ? new MenuItem("Thoát", new ExitCommand()) : null;
    }

    /**
     * Per-frame update: up and down move the row; the right soft key leaves the list
     * (not the server list, which has nothing under it).
     */
    public void updateInput() {
        // Closing is checked before the list moves, so that frame does no scrolling.
        if (closeKey && type != TYPE_SERVER && GameMain.isKeyPressed(13)) {
            GameMain.closeScreen();
            return;
        }
        list.update();
        // The scroll state's row becomes the shared cursor every frame.
        selectedIndex = list.selectedIndex;
    }

    protected String rowText(Object entry) {
        if (entry instanceof ServerInfo) {
            return ((ServerInfo) entry).nickname;
        }
        if (entry instanceof GameCharacter) {
            return ((GameCharacter) entry).getName();
        }
        if (entry instanceof ItemData) {
            return ((ItemData) entry).name;
        }
        if (entry instanceof PlayerProfile) {
            PlayerProfile profile = (PlayerProfile) entry;
            return profile.name + " (" + profile.level + ")" + (profile.online ? " *" : "");
        }
        if (entry instanceof TimerLabel) {
            // A label of the map, among the actors around.
            return ((WorldObject) entry).label;
        }
        return String.valueOf(entry);
    }

    public void paint(Graphics g) {
        super.paint(g);
        Font font = Font.getDefaultFont();
        int w = GameMain.screenWidth;
        g.setFont(font);
        g.setColor(0x202838);
        g.fillRect(0, 0, w, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT));
        g.setColor(0xffffff);
        // The first page shows no number, the others count from 1: page 2 shows "title - 3".
        g.drawString(title + (page > 0 ? " - " + (page + 1) : ""), w / 2, 2, Graphics.TOP | Graphics.HCENTER);
        // Drawn only when nothing covers the list: this screen on top, no dialog and no menu.
        if (closeKey && type != TYPE_SERVER && GameMain.currentScreen == this && GameMain.dialog == null && !GameMain.menu.visible) {
            // The right soft key is read in updateInput(), so only its label is drawn here, where
            // Dialog.paint draws the right label.
            FontLib.mainFont.drawString(g, "Đóng", w - 3 - FontLib.mainFont.stringWidth("Đóng"),
                    GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT + (BaseCanvas.SOFT_KEY_BAR_HEIGHT - FontLib.mainFont.getHeight()) / 2, 0);
            // The default font is set again before the row text.
            g.setFont(font);
        }
        if (items.size() == 0) {
            // Empty list: the message sits one row below the top of the list and no rows are
            // drawn.
            g.drawString("Danh sách trống", w / 2, list.y + list.itemHeight, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        // The clip is saved so the rows are cut to the list area and the old clip comes back
        // afterwards.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(list.x, list.y, list.width, list.viewHeight);
        // Starts at the first row the scroll leaves visible; e.g. scrollY 50 with 20 px rows
        // starts at row 2.
        for (int i = list.scrollY / list.itemHeight; i < items.size(); i++) {
            int rowY = list.y + i * list.itemHeight - list.scrollY;
            // Rows that start below the visible area end the loop.
            if (rowY > list.y + list.viewHeight) {
                break;
            }
            if (i == selectedIndex) {
                g.setColor(0xe8c060);
                g.fillRect(list.x, rowY, list.width, list.itemHeight);
                // Black text on the highlighted row.
                g.setColor(0);
            } else {
                g.setColor(0xffffff);
            }
            g.drawString(rowText(items.elementAt(i)), list.x + 4, rowY + 2, Graphics.TOP | Graphics.LEFT);
        }
        // Restores the clip saved above.
        g.setClip(clipX, clipY, clipW, clipH);
    }
}
