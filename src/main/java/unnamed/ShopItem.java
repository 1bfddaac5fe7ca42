package unnamed;

/**
 * Item template (GameData.getItemTemplate) and shop product. type: 0 weapon, 1 offhand, 2 cape,
 * 3..7 trail/weapon class, 13 blocks actions, 19 aura.
 */
public class ShopItem {
    public short id;
    /**
     * Starts at -1, outside every listed type, until a value is assigned.
     */
    public byte type = -1;
    public short imageId;
    public short iconId;
    public byte grade;
    public int value;
    public int price;
}
