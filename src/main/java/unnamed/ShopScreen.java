package unnamed;

import java.util.Vector;

/**
 * The sell screen: the items of one category of ItemRegistry.itemLists; left and right change
 * the category. "Bán" asks the price (PriceInputAction), "Chọn" picks the item for the sale
 * (SelectItemAction3). Its menu can also pause the list (up and down then do nothing) and step
 * it one row at a time while paused. Open with new ShopScreen().show().
 */
public final class ShopScreen extends ListScreen {
    public ItemRegistry menu;

    public ShopScreen() {
        super(TYPE_SELL, "Bán đồ", categoryItems(0));
        menu = new ItemRegistry();
        menu.menu = GameMain.menu;
        setCommands();
    }

    /**
     * Opens over the current screen, which the popup keeps: once a sale is sent
     * (SendSaleInfoTask runs the popup's "Đóng") that screen is back.
     */
    public void show() {
        PopupDialog popup = PopupDialog.getInstance();
        popup.init(0, 0, GameMain.screenWidth, GameMain.screenHeight, title, null);
        popup.show();
        super.show();
    }

    private static Vector categoryItems(int category) {
        return category < ItemRegistry.itemLists.size() ? (Vector) ItemRegistry.itemLists.elementAt(category) : new Vector();
    }

    protected void setCommands() {
        boolean any = menu != null && items.size() > 0;
        leftCommand = any ? new MenuItem("Menu", this) : null;
        centerCommand = any ? new MenuItem("Chọn", new SelectItemAction3(this)) : null;
        rightCommand = null;
    }

    /**
     * The "Menu" soft key: sell, pick, step and pause.
     */
    public void execute() {
        Vector commands = new Vector();
        commands.addElement(new MenuItem("Bán", new PriceInputAction(this)));
        commands.addElement(new MenuItem("Chọn", new SelectItemAction3(this)));
        if (menu.paused) {
            commands.addElement(new MenuItem("Dòng sau", new GameStepAction(menu)));
        }
        commands.addElement(new MenuItem(menu.paused ? "Tiếp tục" : "Tạm dừng", new PauseToggleAction(menu)));
        GameMain.menu.showMenu(commands, 0);
    }

    public void hide() {
        int categories = ItemRegistry.itemLists.size();
        boolean previous = GameMain.isKeyPressed(4);
        boolean next = GameMain.isKeyPressed(6);
        if (categories > 1 && (previous || next)) {
            menu.category = (menu.category + (previous ? categories - 1 : 1)) % categories;
            items = categoryItems(menu.category);
            title = "Bán đồ - " + (menu.category + 1);
            resetSelection(this);
        }
        if (menu.paused) {
            // Only the steps move the row; the list shows the registry's row.
            GameMain.isKeyPressed(2);
            GameMain.isKeyPressed(8);
            if (list.selectedIndex != menu.selectedIndex) {
                list.scrollTo(menu.selectedIndex);
                list.selectedIndex = menu.selectedIndex;
            }
        }
        super.hide();
        menu.selectedIndex = selectedIndex;
    }
}
