/*
 * Draws the slot's tooltip at the screen's current cursor cell, placing cells on an 18-pixel grid
 * of the screen's column count.
 */
package unnamed;

final class DrawCursorItemAction
        implements Action {

    DrawCursorItemAction(ChatScreen screen, ItemData slot) {
        this.screen = screen;
        this.slot = slot;
    }

    public final void execute() {
        // Cursor 7 with 5 columns gives column 2, row 1, so the text goes at (36, 18).
        ChatScreen.drawText(this.screen, slot.getTooltip(), this.screen.cursor % this.screen.columns * 18, this.screen.cursor / this.screen.columns * 18);
    }

    private ChatScreen screen;
    private final ItemData slot;
}
