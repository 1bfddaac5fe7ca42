package unnamed;

/**
 * A bag item (ItemTable.entries).
 */
public class ItemEntry {
    public short typeId;

    /**
     * Holds only the type id.
     */
    public ItemEntry(short typeId) {
        this.typeId = typeId;
    }
}
