package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemIconMenuItem
        extends MenuItem {

    private final PlayerProfile item;

    ItemIconMenuItem(String s, Action action, PlayerProfile item) {
        super(s, action);
        this.item = item;
    }

    /**
     * Draws the profile's level at (i, j); the label and action are handed to MenuItem.
     */
    public final void paint(Graphics g, int i, int j) {
        ItemImageStore.draw(g, item.level, i, j);
    }
}
