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
        // The icon id is the template's iconId plus 5500, so iconId 20 gives 5520.
        ItemImageStore.draw(g, (short) (GameData.getItemTemplate(slot.templateId).iconId + 5500), i, j);
    }
}
