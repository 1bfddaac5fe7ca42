/*
 * Draws the slot's tooltip at the cell for an index fixed at construction, not at the live cursor.
 */
package unnamed;

final class DrawItemIconAction
        implements Action {

    public final void execute() {
        // Index 12 with 4 columns maps to column 0, row 3, giving (0, 54).
        ChatScreen.drawText(this.screen, slot.getTooltip(), index % screen.columns * 18, index / screen.columns * 18);
    }

    DrawItemIconAction(ChatScreen screen, ItemData slot, int index) {
        this.screen = screen;
        this.slot = slot;
        this.index = index;
    }

    private ChatScreen screen;
    private final ItemData slot;
    private final int index;
}
