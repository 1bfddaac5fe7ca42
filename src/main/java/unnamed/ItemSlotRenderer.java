/*
 * A menu item that draws a slot's item icon, then an animated colored border when the item
 * definition asks for one, then the slot quantity.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemSlotRenderer extends MenuItem {
    private final ItemCatalog slot;
    private final PlayerProfile itemDef;

    ItemSlotRenderer(String label, Action action, ItemCatalog slot, PlayerProfile itemDef) {
        super(label, action);
        this.slot = slot;
        this.itemDef = itemDef;
    }

    public final void paint(Graphics g, int x, int y) {
        // When the slot's item id has no template, nothing is drawn, not even the quantity.
        if (GameData.findItemTemplate(slot.itemId) == null) {
            return;
        }
        ItemImageStore.draw(g, GameData.findItemTemplate(slot.itemId).iconId, x, y);
        // A mapId of -1 means no border; any other value indexes PlayerProfile.COLORS.
        if (itemDef.mapId != -1) {
            // colorIndex lives on the shared definition, so every paint moves it on: 0, 3, …, 66,
            // then 69 resets to 0.
            GameData.drawBorderGlow(g, x - 9, y - 9, 17, 17, itemDef.colorIndex, PlayerProfile.COLORS[itemDef.mapId], 0xfc0511);
            // advance the glow animation, wrapping after 68
            itemDef.colorIndex += 3;
            if (itemDef.colorIndex > 68) {
                itemDef.colorIndex = 0;
            }
        }
        FontLib.fonts[3].drawString(g, String.valueOf(slot.quantity), x + 8, y + 1, 1);
    }
}
