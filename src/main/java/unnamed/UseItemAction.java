/*
 * Executing sends a useItem request with byte 1 and flag false, then closes the dialog.
 */
package unnamed;

final class UseItemAction implements Action {
    private final short itemId;

    UseItemAction(short itemId) {
        this.itemId = itemId;
    }

    public final void execute() {
        EventSender.getInstance().useItem(itemId, (byte) 1, false);
        GameMain.closeDialog();
    }
}
