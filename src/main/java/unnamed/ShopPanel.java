package unnamed;

import java.util.Vector;

/**
 * The NPC shop, buy side: products (ShopItem, with the price) parallel to the items they give
 * (ItemData, the rows). "Mua" runs PurchaseItemAction, which pays and puts the item in
 * inventory (the bag list). Open with new ShopPanel(title, products, goods, bag).show().
 */
public final class ShopPanel extends ListScreen {
    public ListScreen inventory;
    private Vector products;

    /**
     * products and goods are parallel: the product at index i prices and sells the item at index
     * i.
     */
    public ShopPanel(String title, Vector products, Vector goods, ListScreen inventory) {
        super(TYPE_SHOP, title, goods);
        this.products = products;
        this.inventory = inventory;
        setCommands();
    }

    protected void setCommands() {
        // With no products, or a selection past the end of the list (an empty list), there is no
        // "Mua" key.
        if (products == null || selectedIndex >= items.size()) {
            leftCommand = null;
        } else {
            leftCommand = new MenuItem("Mua", new PurchaseItemAction(this, (ShopItem) products.elementAt(selectedIndex), (ItemData) items.elementAt(selectedIndex)));
        }
        centerCommand = null;
        rightCommand = null;
    }

    public void updateInput() {
        // The "Mua" action keeps the row it was built for, so it is rebuilt whenever the selection
        // moves.
        int old = selectedIndex;
        super.updateInput();
        if (selectedIndex != old) {
            setCommands();
        }
    }

    protected String rowText(Object entry) {
        // Rows past the end of products show no price. indexOf finds the first equal entry, so a
        // duplicate item shows the first one's price.
        int index = items.indexOf(entry);
        return super.rowText(entry) + (index >= 0 && index < products.size() ? " - " + ((ShopItem) products.elementAt(index)).price + " xu" : "");
    }
}
