package unnamed;

import java.util.Vector;

/**
 * The sell screen's category list. itemLists holds one Vector of ItemData per category (from the
 * server). An instance is the list the player moves through: it can be paused (its menu closed)
 * and stepped one entry at a time while paused.
 */
public class ItemRegistry {
    public static Vector itemLists = new Vector();

    public int category;
    public int selectedIndex;
    public ItemData selectedItem;
    public int mode;
    public boolean paused;
    public PopupMenu menu;

    public static int categoryOf(ItemRegistry registry) {
        return registry.category;
    }

    /**
     * Picks item for mode (2 = sell).
     */
    public void select(int mode, ItemData item) {
        this.mode = mode;
        selectedItem = item;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Moves to the next entry of the current category, wrapping at the end.
     */
    public void step() {
        // category must index itemLists; an empty category leaves the index alone, which keeps the
        // modulo off zero.
        int size = ((Vector) itemLists.elementAt(category)).size();
        if (size > 0) {
            // Wraps at the end; e.g. size 3: index 2 goes to 0.
            selectedIndex = (selectedIndex + 1) % size;
        }
    }
}
