package unnamed;

import javax.microedition.lcdui.Graphics;

final class PriceMenuItem
        extends MenuItem {

    private final ItemData slot;

    PriceMenuItem(String s, Action action, ItemData slot) {
        super(s, action);
        this.slot = slot;
    }

    public final void paint(Graphics g, int i, int j) {
        // The icon id is the type's iconBase plus 5500, so iconBase 20 gives 5520; typeId must
        // index ItemTable.entries.
        ItemImageStore.drawIcon(g, (short) (ItemTable.entries[slot.typeId].iconBase + 5500), i, j);
    }
}
