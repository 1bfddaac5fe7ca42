package unnamed;

import java.util.Vector;

/**
 * The use-options of the item chosen in the bag. Row i runs ItemActionTask(this, i), which sends
 * option i for the ChatScreen's selectedItem.
 */
final class ItemOptionMenu implements Action {
    private static final String[] OPTIONS = { "Sử dụng", "Bỏ đi" };

    final ChooseAction owner;

    ItemOptionMenu(ChooseAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector items = new Vector();
        for (int i = 0; i < OPTIONS.length; i++) {
            items.addElement(new MenuItem(OPTIONS[i], new ItemActionTask(this, i)));
        }
        GameMain.menu.showMenu(items, 0);
    }
}
