package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Lucky-wheel entry of Inventory.items. kind 1 can spin the wheel.
 */
public class Item {
    public byte kind;
    public String name;
    public short iconId;

    public Item(byte kind, String name, short iconId) {
        this.kind = kind;
        this.name = name;
        this.iconId = iconId;
    }

    public void draw(Graphics g, int x, int y) {
        // y is where the icon is centred; Inventory passes the middle of the row.
        ItemImageStore.draw(g, iconId, x, y);
    }
}
