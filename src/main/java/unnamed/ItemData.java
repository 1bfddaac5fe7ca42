package unnamed;

/**
 * An item instance: equipment (GameCharacter.skills) or an entry of the shop and bag lists
 * (ItemRegistry.itemLists).
 */
public class ItemData {
    public String name = "";
    public short id;
    public int uid;
    /** Id of the ShopItem template (GameData.getItemTemplate). */
    public short templateId;
    public int durability;
    public int wear;
    public boolean inUse;

    /**
     * One tooltip line; the lines are concatenated. code is the line's colour code, which the
     * plain text drawing does not use.
     */
    public static String pad(String text, String code) {
        // code is ignored: each line is the text plus a newline, so a tooltip always ends with
        // one.
        return text + "\n";
    }

    /**
     * Tooltip text of the item: name and durability.
     */
    public String getTooltip() {
        // e.g. name "A" and durability 40 give "A\nĐộ bền: 40\n".
        return pad(name, "0") + pad("Độ bền: " + durability, "0");
    }
}
