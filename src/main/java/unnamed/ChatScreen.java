package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The bag: a grid of 18-pixel cells with a cursor, a row of tabs and the three soft keys.
 * Despite the name it shows items, not chat. One instance; it is opened with
 * getInstance().show() (the bag) or getInstance().open(view) for the NPC shop, the chest
 * and the code list. Each cell has a focus Action, run when the cursor lands on it (it puts
 * the info bubble over the cell), and a select Action run by the centre soft key.
 * The upgrade flags (exploreMode, trainMode ...) are set by the main-menu actions before
 * the bag opens; in such a mode the chosen item is sent with handleSend.
 */
public final class ChatScreen extends BaseCanvas {
    public static final int VIEW_BAG = 0;
    public static final int VIEW_SHOP = 1;
    public static final int VIEW_CHEST = 2;
    public static final int VIEW_CODES = 3;

    private static final int CELL = 18;
    private static final String[] BAG_TABS = new String[]{"Hành trang", "Trang bị"};

    private static ChatScreen instance;
    /**
     * The bag while it is open, null once it is closed.
     */
    public static ChatScreen current;
    /**
     * The character whose bag is shown (the player, set on open).
     */
    public static GameCharacter state;
    /**
     * Tab of the current view; in the shop it is the item group compared with PlayerProfile.hatStyle.
     */
    public static int currentTab;

    public static boolean exploreMode;
    public static boolean trainMode;
    public static boolean grindMode;
    public static boolean holeMode;
    public static boolean mergeMode;
    public static boolean addLineMode;

    public String statusText = "Hành trang";
    public int columns = 8;
    /**
     * Index of the cell under the cursor, counted over the whole list of the tab.
     */
    public int cursor;
    public int selectedIndex;
    /**
     * Id of the item picked for the item menu or an upgrade, -1 when none.
     */
    public int selectedItem = -1;

    private int view = VIEW_BAG;
    private Vector focusActions = new Vector();
    private Vector selectActions = new Vector();
    private Vector cellIcons = new Vector();
    private Vector cellLabels = new Vector();
    private int topRow;
    private String infoText;
    private int infoX;
    private int infoY;

    private ChatScreen() {
    }

    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }
        return instance;
    }

    /**
     * Opens the bag view.
     */
    public void show() {
        open(VIEW_BAG);
    }

    public void open(int view) {
        // Tab, cursor and scroll are reset only when the view changes, so reopening the same view
        // keeps the old position.
        if (this.view != view) {
            currentTab = 0;
            cursor = 0;
            topRow = 0;
        }
        this.view = view;
        current = this;
        state = GameMain.world.player;
        // Columns fit the screen less a 4-pixel margin on each side, at most 10; a 176-pixel
        // screen gives (176 - 8) / 18 = 9, and a 240-pixel one gives 12, capped to 10.
        columns = (GameMain.screenWidth - 8) / CELL;
        if (columns > 10) {
            columns = 10;
        }
        // While an upgrade mode is on, the mode's title is kept; handleSend repeats it in its
        // message and handleCancel puts back "Hành trang".
        if (!isUpgradeMode()) {
            statusText = view == VIEW_SHOP ? "Cửa hàng" : view == VIEW_CHEST ? "Rương đồ" : view == VIEW_CODES ? "Mã quà tặng" : "Hành trang";
        }
        reload();
        super.show();
    }

    public void close() {
        // Modes are cleared on close, so the next open is a plain bag.
        clearModes();
        infoText = null;
        current = null;
        GameMain.closeScreen();
    }

    /**
     * Drops the bubble and the picked item, then rebuilds the cells.
     */
    public void reload() {
        infoText = null;
        selectedItem = -1;
        refresh();
    }

    /**
     * Rebuilds the cells of the current tab from the data and keeps the cursor inside them.
     */
    public void refresh() {
        buildCells();
        // The upper clamp must come first: on an empty list it gives -1, which the next check
        // turns into 0.
        if (cursor >= focusActions.size()) {
            cursor = focusActions.size() - 1;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        updateSelection();
        updateCommands();
    }

    /**
     * Back to the first tab and cell with nothing picked.
     */
    public void restart() {
        currentTab = 0;
        cursor = 0;
        topRow = 0;
        reload();
        focus();
    }

    public void updateSelection() {
        selectedIndex = cursor;
        int visible = visibleRows();
        // Scrolls just enough to keep the cursor row on screen; with 9 columns and 4 visible rows,
        // cursor 40 is row 4, so topRow becomes 4 - 4 + 1 = 1.
        int row = cursor / columns;
        if (row < topRow) {
            topRow = row;
        } else if (row >= topRow + visible) {
            topRow = row - visible + 1;
        }
    }

    /**
     * Removes the info bubble.
     */
    public void hideInfo() {
        infoText = null;
        updateCommands();
    }

    /**
     * Bubble for a stacked bag item (the catalog cells).
     */
    public void showItem(short itemId, int x, int y) {
        PlayerProfile template = GameData.findItem(itemId);
        String name = template != null ? template.name : "Vật phẩm " + itemId;
        drawText(this, ItemData.pad(name, "0") + ItemData.pad("Số lượng: " + getCount(itemId), "0"), x, y);
    }

    /**
     * A catalog cell was chosen: remember it and open the item menu, or in an upgrade mode
     * take it as the item to send.
     */
    public void selectItem(short itemId, int index) {
        cursor = index;
        updateSelection();
        selectedItem = itemId;
        if (isUpgradeMode()) {
            // Bubble coordinates are pixels inside the unscrolled grid; paint adds the grid origin
            // and one cell, and subtracts the scroll.
            drawText(this, "Đã chọn. Bấm Menu > Gửi", index % columns * CELL, index / columns * CELL);
            updateCommands();
            return;
        }
        new ItemMenuCommand(this).execute();
    }

    public static void drawText(ChatScreen screen, String text, int x, int y) {
        screen.infoText = text;
        screen.infoX = x;
        screen.infoY = y;
        screen.updateCommands();
    }

    /**
     * Count held for one of the numbered bag slots (kind 1..).
     */
    public static int getEntry(ChatScreen screen, int kind) {
        // kind must be below state.slotCooldowns.length; buildCells only makes slot cells for
        // kinds 1 and up whose count is positive.
        return state.slotCooldowns[kind];
    }

    public static void showEntry(ChatScreen screen, int count, int x, int y) {
        drawText(screen, ItemData.pad("Ô " + screen.cursor, "0") + ItemData.pad("Số lượng: " + count, "0"), x, y);
    }

    /**
     * The bag has no free cell left (42 per page).
     */
    public static boolean isInventoryFull(ChatScreen screen) {
        // The limit grows with the pages; with 2 pages the bag is full at 84 items.
        if (GameMain.world.player.countItems() >= 42 * GameMain.world.player.bagPages) {
            drawText(screen, "Hành trang đã đầy", screen.cursor % screen.columns * CELL, screen.cursor / screen.columns * CELL);
            return true;
        }
        return false;
    }

    /**
     * The details of the cell under the cursor ("Xem thêm", and the picked item again).
     */
    public static void openSelected(ChatScreen screen) {
        GameMain.closeMenu();
        screen.focus();
    }

    /**
     * The left soft key: the bag menu, with the upgrade commands while a mode is on.
     */
    public static void openMenu(ChatScreen screen) {
        Vector items = new Vector();
        if (screen.isUpgradeMode()) {
            items.addElement(new MenuItem("Gửi", new ChatSendAction(screen)));
            items.addElement(new MenuItem("Bỏ chọn", new ChatClearAction(screen)));
            items.addElement(new MenuItem("Hủy", new ChatCancelAction(screen)));
            // The stacks of the bag with their counts, to pick the material.
            for (int i = 0; i < ItemTable.catalog.size(); i++) {
                ItemCatalog stack = (ItemCatalog) ItemTable.catalog.elementAt(i);
                PlayerProfile template = GameData.findItem(stack.itemId);
                items.addElement(new SlotPreview(screen, template != null ? template.name : "", new SelectCellTask(screen, stack, i), stack.itemId));
            }
        } else {
            if (screen.view != VIEW_BAG) {
                items.addElement(new MenuItem("Hành trang", new ChatShowAction(screen)));
            }
            if (screen.view == VIEW_SHOP) {
                // The cursor maps to a shop entry only because shopItemAt filters exactly as
                // buildCells does for the shop view.
                PlayerProfile item = screen.shopItemAt(screen.cursor);
                if (item != null) {
                    items.addElement(new ItemIconMenuItem("Mua " + item.name, new BuyItemPromptAction(screen), item));
                }
                items.addElement(new MenuItem("Bảng giá", new ShopTask(screen, false)));
                items.addElement(new MenuItem("Bán đồ", new ShopTask(screen, true)));
            }
            if (screen.view == VIEW_BAG && currentTab == 1) {
                // The fashion outfit (state.equipOverride: helm, cape, weapon, offhand, trail).
                items.addElement(new ValueMenuItem("Cất thời trang", new ConfirmOutfitRemoveAction(), state.equipOverride, 0));
                items.addElement(new MenuItem("Mặc thời trang", new ChooseOneAction()));
            }
            if (screen.selectedItem >= 0) {
                items.addElement(new MenuItem("Vật phẩm đã chọn", new RefreshTask(screen)));
            }
            items.addElement(new MenuItem("Giao dịch", new WaitingAction(screen)));
            items.addElement(new MenuItem("Thú cưỡi", new RemainingTimeAction(screen)));
            items.addElement(new MenuItem("Ghi chú", new SearchResultAction(screen)));
        }
        if (screen.infoText != null) {
            items.addElement(new MenuItem("Ẩn thông tin", new ChatHideInfoAction(screen)));
        }
        items.addElement(new MenuItem("Làm mới", new ReloadChatAction(screen)));
        items.addElement(new MenuItem("Về đầu", new RestartTask(screen)));
        items.addElement(new MenuItem("Đóng", new ChatCloseAction(screen)));
        GameMain.menu.showMenu(items, 0);
    }

    /**
     * The visible shop entry of the current tab at the cell index, or null (the count
     * BuyItemPromptAction makes).
     */
    PlayerProfile shopItemAt(int cell) {
        int index = 0;
        for (int i = 0; i < GameData.shopItems.size(); i++) {
            PlayerProfile item = (PlayerProfile) GameData.shopItems.elementAt(i);
            // Keep this filter identical to the shop branch of buildCells; if they differ, the
            // cell under the cursor and the entry bought are different items.
            if (item.hatStyle != currentTab || !item.online) {
                continue;
            }
            if (index == cell) {
                return item;
            }
            ++index;
        }
        return null;
    }

    /**
     * The shop view's list screens: the price list of the tab (ShopPanel, whose "Mua" puts the
     * item into the sell screen's bag list) or the sell screen (ShopScreen).
     */
    static final class ShopTask implements Action {
        private final ChatScreen screen;
        private final boolean sell;

        ShopTask(ChatScreen screen, boolean sell) {
            this.screen = screen;
            this.sell = sell;
        }

        public void execute() {
            GameMain.closeMenu();
            ShopScreen bag = new ShopScreen();
            if (sell) {
                bag.show();
                return;
            }
            Vector products = new Vector();
            Vector goods = new Vector();
            PlayerProfile item;
            // Stops at the first null, that is after the last visible entry of the tab; each
            // entry's gold becomes the listed price.
            for (int i = 0; (item = screen.shopItemAt(i)) != null; i++) {
                ShopItem product = GameData.getItemTemplate(item.exp);
                product.price = item.gold;
                ItemData good = new ItemData();
                good.id = item.exp;
                good.templateId = item.exp;
                good.name = item.name;
                products.addElement(product);
                goods.addElement(good);
            }
            new ShopPanel(screen.statusText, products, goods, bag).show();
        }
    }

    /**
     * Sends the picked item for the upgrade of the current mode (useItem with the operation
     * as its second argument; 0 is a plain use).
     */
    public static void handleSend(ChatScreen screen) {
        GameMain.closeMenu();
        if (screen.selectedItem < 0) {
            GameMain.showMessage("Bạn chưa chọn vật phẩm");
            return;
        }
        // The operation comes from the mode flags; handleSend is only offered from the menu while
        // a mode is on, so it is not 0 there.
        EventSender.getInstance().useItem(screen.selectedItem, upgradeOperation(), 0);
        GameMain.showMessage(screen.statusText + ": đã gửi");
        // The pick is used once; sending again needs a new pick.
        screen.selectedItem = -1;
    }

    public static void handleClear(ChatScreen screen) {
        GameMain.closeMenu();
        screen.selectedItem = -1;
        screen.hideInfo();
    }

    /**
     * Leaves the upgrade mode; the bag stays open.
     */
    public static void handleCancel(ChatScreen screen) {
        GameMain.closeMenu();
        clearModes();
        // The mode's title was kept by open, so the plain one is put back here.
        screen.statusText = "Hành trang";
        screen.reload();
    }

    /**
     * An item of the bag lists: pick it, show it at the cursor and open the item menu.
     */
    public static void showItemMenu(ItemData item) {
        ChatScreen screen = getInstance();
        screen.selectedItem = item.id;
        new DrawCursorItemAction(screen, item).execute();
        new ItemMenuCommand(screen).execute();
    }

    /**
     * How many of the item the bag stacks hold.
     */
    public static int getCount(int itemId) {
        int count = 0;
        for (int i = 0; i < ItemTable.catalog.size(); i++) {
            ItemCatalog stack = (ItemCatalog) ItemTable.catalog.elementAt(i);
            if (stack.itemId == itemId) {
                count += stack.quantity;
            }
        }
        return count;
    }

    private static void clearModes() {
        exploreMode = false;
        trainMode = false;
        grindMode = false;
        holeMode = false;
        mergeMode = false;
        addLineMode = false;
    }

    private static int upgradeOperation() {
        // If several flags are set, the first in this order wins; 0 means no mode, which
        // isUpgradeMode relies on.
        if (trainMode) {
            return 1;
        }
        if (grindMode) {
            return 2;
        }
        if (holeMode) {
            return 3;
        }
        if (exploreMode) {
            return 4;
        }
        if (mergeMode) {
            return 5;
        }
        if (addLineMode) {
            return 6;
        }
        return 0;
    }

    private boolean isUpgradeMode() {
        return upgradeOperation() != 0;
    }

    private String[] tabNames() {
        if (view == VIEW_BAG) {
            return BAG_TABS;
        }
        if (view == VIEW_SHOP) {
            // One tab per group up to the highest hatStyle, at least one; hatStyles 0 and 2 give
            // three tabs, and "Nhóm 2" shows an empty list.
            int groups = 1;
            for (int i = 0; i < GameData.shopItems.size(); i++) {
                PlayerProfile item = (PlayerProfile) GameData.shopItems.elementAt(i);
                if (item.hatStyle + 1 > groups) {
                    groups = item.hatStyle + 1;
                }
            }
            String[] names = new String[groups];
            for (int i = 0; i < groups; i++) {
                names[i] = "Nhóm " + (i + 1);
            }
            return names;
        }
        // The chest and the code list have one tab named after the title, so * and # do nothing
        // there.
        return new String[]{statusText};
    }

    private void addCell(Action focus, Action select, short icon, String label) {
        focusActions.addElement(focus);
        selectActions.addElement(select);
        // The icon is boxed because Vector holds objects; -1 means no icon, and paint skips it.
        cellIcons.addElement(new Integer(icon));
        cellLabels.addElement(label);
    }

    private void buildCells() {
        // The four vectors are parallel: element i of each belongs to cell i, so cells are only
        // added through addCell.
        focusActions.removeAllElements();
        selectActions.removeAllElements();
        cellIcons.removeAllElements();
        cellLabels.removeAllElements();
        int index = 0;
        if (view == VIEW_BAG && currentTab == 0) {
            // Same order as GameCharacter.countItems: the item list, the stacks, the numbered slots.
            for (int i = 0; i < GameCharacter.friendList.size(); i++) {
                if (!(GameCharacter.friendList.elementAt(i) instanceof ItemData)) {
                    continue;
                }
                ItemData item = (ItemData) GameCharacter.friendList.elementAt(i);
                addCell(new DrawItemIconAction(this, item, index), new OpenItemMenuAction(this, item), (short) -1, item.name);
                ++index;
            }
            for (int i = 0; i < ItemTable.catalog.size(); i++) {
                ItemCatalog stack = (ItemCatalog) ItemTable.catalog.elementAt(i);
                // In an upgrade mode, focusing a stack runs PlaceItemAction instead of the plain
                // bubble.
                Action focus = isUpgradeMode() ? (Action) new PlaceItemAction(this, stack, index) : new CellDrawTask(this, stack, index);
                addCell(focus, new SelectCellTask(this, stack, index), stack.itemId, String.valueOf(stack.quantity));
                ++index;
            }
            // Slot 0 is never shown; only slots with a positive count get a cell, labelled with
            // that count.
            for (int kind = 1; kind < state.slotCooldowns.length; kind++) {
                if (state.slotCooldowns[kind] > 0) {
                    // A null select action leaves the centre soft key empty (see updateCommands).
                    addCell(new PlaceTileTask(this, kind, index), null, (short) -1, String.valueOf(state.slotCooldowns[kind]));
                    ++index;
                }
            }
        } else if (view == VIEW_BAG) {
            // What the character wears.
            for (int i = 0; state.skills != null && i < state.skills.size(); i++) {
                if (!(state.skills.elementAt(i) instanceof ItemData)) {
                    continue;
                }
                ItemData item = (ItemData) state.skills.elementAt(i);
                addCell(new DrawItemIconAction(this, item, index), new OpenItemMenuAction(this, item), (short) -1, item.name);
                ++index;
            }
        } else if (view == VIEW_SHOP) {
            // The visible items of the tab; BuyItemPromptAction counts them the same way.
            for (int i = 0; i < GameData.shopItems.size(); i++) {
                PlayerProfile item = (PlayerProfile) GameData.shopItems.elementAt(i);
                if (item.hatStyle != currentTab || !item.online) {
                    continue;
                }
                addCell(new DrawItemLabelAction(this, item, index), new BuyItemPromptAction(this), item.exp, item.name);
                ++index;
            }
        } else if (view == VIEW_CHEST) {
            for (int i = 0; i < GameMain.world.items.size(); i++) {
                PlayerProfile item = (PlayerProfile) GameMain.world.items.elementAt(i);
                addCell(new DrawItemLabelAction(this, item, index), new OpenQuantityDialogAction(this), item.exp, item.name);
                ++index;
            }
        } else {
            for (int i = 0; i < GameCharacter.codeEntries.size(); i++) {
                NamedCode code = (NamedCode) GameCharacter.codeEntries.elementAt(i);
                // Code cells have no focus action; focus() draws the code name itself.
                addCell(null, new SubmitListedCodeAction(this), (short) -1, code.name);
                ++index;
            }
        }
    }

    private void updateCommands() {
        leftCommand = new MenuItem("Menu", new ShowMenuTask(this));
        // The bounds check covers an empty list, where the cursor is still 0.
        Action select = cursor < selectActions.size() ? (Action) selectActions.elementAt(cursor) : null;
        centerCommand = select != null ? new MenuItem(view == VIEW_SHOP ? "Mua" : view == VIEW_CHEST ? "Lấy" : "Chọn", select) : null;
        rightCommand = isUpgradeMode() ? new MenuItem("Hủy", new ChatCancelAction(this)) : new MenuItem("Đóng", new ChatCloseAction(this));
    }

    /**
     * Runs the focus action of the cell under the cursor (the info bubble).
     */
    private void focus() {
        infoText = null;
        // Null focus actions are allowed, so they are skipped here.
        if (cursor < focusActions.size() && focusActions.elementAt(cursor) != null) {
            ((Action) focusActions.elementAt(cursor)).execute();
        } else if (view == VIEW_CODES && cursor < GameCharacter.codeEntries.size()) {
            NamedCode code = (NamedCode) GameCharacter.codeEntries.elementAt(cursor);
            drawText(this, code.name, cursor % columns * CELL, cursor / columns * CELL);
        }
        updateCommands();
    }

    private int gridX() {
        return (GameMain.screenWidth - columns * CELL) / 2;
    }

    private int gridY() {
        // The grid starts below the title line at y = 2 and the tab row, which spans from fh + 4
        // to 2 * fh + 6.
        return 2 * Font.getDefaultFont().getHeight() + 8;
    }

    private int visibleRows() {
        // With 180 pixels above the soft keys and a gridY of 36, (180 - 36 - 4) / 18 = 7 rows; at
        // least one row is kept so the cursor row always has room.
        int rows = ((GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - gridY() - 4) / CELL;
        return rows < 1 ? 1 : rows;
    }

    /**
     * Per-frame update: cursor keys move over the cells, * and # change the tab.
     */
    public void updateInput() {
        int count = focusActions.size();
        int old = cursor;
        if (GameMain.isKeyPressed(4) && cursor > 0) {
            --cursor;
        }
        if (GameMain.isKeyPressed(6) && cursor < count - 1) {
            ++cursor;
        }
        if (GameMain.isKeyPressed(2) && cursor - columns >= 0) {
            cursor -= columns;
        }
        if (GameMain.isKeyPressed(8)) {
            // Without a full row below, down jumps to the last cell and never moves back; with 20
            // cells and 9 columns, cursor 14 goes to 19, not 23.
            cursor = cursor + columns < count ? cursor + columns : (count - 1 > cursor ? count - 1 : cursor);
        }
        int tabs = tabNames().length;
        boolean previous = GameMain.isKeyPressed(10);
        boolean next = GameMain.isKeyPressed(11);
        if (tabs > 1 && (previous || next)) {
            // Adding tabs - 1 steps back without a negative remainder; with 3 tabs, previous from
            // tab 0 gives (0 + 2) % 3 = 2.
            currentTab = (currentTab + (previous ? tabs - 1 : 1)) % tabs;
            cursor = 0;
            topRow = 0;
            infoText = null;
            refresh();
            focus();
            // The tab switch has already refreshed and focused, so the cursor-move handling below
            // is skipped.
            return;
        }
        if (cursor != old) {
            updateSelection();
            focus();
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        Font font = Font.getDefaultFont();
        int fh = font.getHeight();
        int w = GameMain.screenWidth;
        g.setFont(font);
        g.setColor(0x202838);
        g.fillRect(0, 0, w, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT));
        g.setColor(0xffffff);
        g.drawString(statusText, w / 2, 2, Graphics.TOP | Graphics.HCENTER);
        String[] tabs = tabNames();
        // Tabs share the width equally and each is inset by 1 pixel on both sides.
        int tabWidth = w / tabs.length;
        for (int i = 0; i < tabs.length; i++) {
            g.setColor(i == currentTab ? 0x4a6a9a : 0x303848);
            g.fillRect(i * tabWidth + 1, fh + 4, tabWidth - 2, fh + 2);
            g.setColor(i == currentTab ? 0xffff80 : 0xc0c0c0);
            g.drawString(tabs[i], i * tabWidth + tabWidth / 2, fh + 5, Graphics.TOP | Graphics.HCENTER);
        }
        int gx = gridX();
        int gy = gridY();
        int count = focusActions.size();
        if (count == 0) {
            g.setColor(0xffffff);
            g.drawString("Danh sách trống", w / 2, gy + CELL, Graphics.TOP | Graphics.HCENTER);
        }
        int rows = visibleRows();
        // Only the rows from topRow up to topRow + rows - 1 are drawn.
        for (int i = topRow * columns; i < count && i < (topRow + rows) * columns; i++) {
            int cx = gx + i % columns * CELL;
            int cy = gy + (i / columns - topRow) * CELL;
            g.setColor(0x404858);
            g.fillRect(cx, cy, CELL - 1, CELL - 1);
            // The icon was stored as a short; the cast keeps -1 as -1.
            short icon = (short) ((Integer) cellIcons.elementAt(i)).intValue();
            if (icon >= 0) {
                ItemImageStore.draw(g, icon, cx + CELL / 2, cy + CELL / 2);
            }
            String label = (String) cellLabels.elementAt(i);
            if (label != null && label.length() > 0) {
                g.setColor(0xffffff);
                // Only the first character of the label fits in an 18-pixel cell.
                g.drawString(label.substring(0, 1), cx + 2, cy + 2, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (count > 0) {
            // The cursor turns red once an item is picked in an upgrade mode.
            g.setColor(selectedItem >= 0 && isUpgradeMode() ? 0xff4040 : 0xffff00);
            g.drawRect(gx + cursor % columns * CELL - 1, gy + (cursor / columns - topRow) * CELL - 1, CELL, CELL);
        }
        if (infoText != null) {
            // The bubble sits one cell right of its stored position and follows the scroll.
            paintInfo(g, font, gx + infoX + CELL, gy + infoY - topRow * CELL);
        }
    }

    /**
     * The bubble; ItemData.pad ends each line with a line break, so the text is split on it.
     */
    private void paintInfo(Graphics g, Font font, int x, int y) {
        Vector lines = new Vector();
        int start = 0;
        int end;
        // The last piece is added only if non-empty, so a trailing line break from ItemData.pad
        // makes no blank line.
        while ((end = infoText.indexOf('\n', start)) != -1) {
            lines.addElement(infoText.substring(start, end));
            start = end + 1;
        }
        if (start < infoText.length()) {
            lines.addElement(infoText.substring(start));
        }
        int width = 0;
        for (int i = 0; i < lines.size(); i++) {
            int lw = font.stringWidth((String) lines.elementAt(i));
            if (lw > width) {
                width = lw;
            }
        }
        // 4 pixels of padding each side; 3 above and below the lines.
        width += 8;
        int height = lines.size() * font.getHeight() + 6;
        // The left and top clamps come last, so a bubble larger than the screen is pinned at 0.
        if (x + width > GameMain.screenWidth) {
            x = GameMain.screenWidth - width;
        }
        if (x < 0) {
            x = 0;
        }
        if (y + height > (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT)) {
            y = (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - height;
        }
        if (y < 0) {
            y = 0;
        }
        g.setColor(0x101010);
        g.fillRect(x, y, width, height);
        g.setColor(0xe0c060);
        g.drawRect(x, y, width, height);
        g.setColor(0xffffff);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x + 4, y + 3 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
