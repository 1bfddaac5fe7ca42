package unnamed;

import java.util.Vector;

/**
 * The sell screen: the items of one category of ItemRegistry.itemLists; left and right change
 * the category. "Bán" asks the price (PriceInputAction), "Chọn" picks the item for the sale
 * (SelectItemAction3). Open with new ShopScreen().show().
 */
public final class ShopScreen extends ListScreen {
    public ItemRegistry menu;

    public ShopScreen() {
        super(TYPE_SELL, "Bán đồ", categoryItems(0));
        menu = new ItemRegistry();
        setCommands();
    }

    private static Vector categoryItems(int category) {
        return category < ItemRegistry.itemLists.size() ? (Vector) ItemRegistry.itemLists.elementAt(category) : new Vector();
    }

    protected void setCommands() {
        boolean any = menu != null && items.size() > 0;
        leftCommand = any ? new MenuItem("Bán", new PriceInputAction(this)) : null;
        centerCommand = any ? new MenuItem("Chọn", new SelectItemAction3(this)) : null;
        rightCommand = null;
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
        super.hide();
        menu.selectedIndex = selectedIndex;
    }
}
