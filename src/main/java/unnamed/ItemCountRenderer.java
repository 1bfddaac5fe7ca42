package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemCountRenderer extends MenuItem {
    private final ItemCatalog slot;

    ItemCountRenderer(String label, Action action, ItemCatalog slot) {
        super(label, action);
        this.slot = slot;
    }

    public final void paint(Graphics g, int x, int y) {
        // The item id must resolve in findItemTemplate, because the result is used without a null
        // check.
        ItemImageStore.draw(g, GameData.findItemTemplate(slot.itemId).iconId, x, y, Graphics.HCENTER | Graphics.VCENTER);
        FontLib.fonts[3].drawString(g, String.valueOf(slot.quantity), x + 8, y + 1, 1);
    }
}
