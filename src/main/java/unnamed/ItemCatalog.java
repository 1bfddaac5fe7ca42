package unnamed;

/**
 * A stacked bag item (ItemTable.catalog).
 */
public class ItemCatalog {
    public short itemId;
    public int quantity;
    public int maxStack;

    public ItemCatalog(short itemId, int quantity, int maxStack) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.maxStack = maxStack;
    }

    /**
     * The stack of itemId in the bag, or null.
     */
    public static ItemCatalog find(short itemId) {
        // Linear scan; if ids repeat, the first stack wins, and null means the bag holds none.
        for (int i = 0; i < ItemTable.catalog.size(); i++) {
            ItemCatalog entry = (ItemCatalog) ItemTable.catalog.elementAt(i);
            if (entry.itemId == itemId) {
                return entry;
            }
        }
        return null;
    }
}
