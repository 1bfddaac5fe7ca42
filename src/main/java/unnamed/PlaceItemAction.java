/*
 * Executing asks the panel to show the slot's item at the grid cell for the stored index.
 */
package unnamed;

final class PlaceItemAction implements Action {
    private ChatScreen panel;
    private final ItemCatalog slot;
    private final int index;

    PlaceItemAction(ChatScreen panel, ItemCatalog slot, int index) {
        this.panel = panel;
        this.slot = slot;
        this.index = index;
    }

    /**
     * The index runs row by row; for example, with 5 columns, index 7 is column 2, row 1, which
     * gives position 36, 18.
     */
    public final void execute() {
        // grid cells are 18 pixels wide and high
        panel.showItem(slot.itemId, index % panel.columns * 18, index / panel.columns * 18);
    }
}
