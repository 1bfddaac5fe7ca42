package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemIconMenuItem
        extends MenuItem {

    private final PlayerProfile item;

    ItemIconMenuItem(String label, Action action, PlayerProfile item) {
        super(label, action);
        this.item = item;
    }

    /**
     * Draws the profile's level at (x, y); the label and action are handed to MenuItem.
     */
    public final void paint(Graphics g, int x, int y) {
        ItemImageStore.draw(g, item.level, x, y);
    }
}
