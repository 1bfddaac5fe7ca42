/*
 * Executing sends a useItem request with byte 1 and flag true, then closes the dialog.
 */
package unnamed;

final class UseItemAltAction implements Action {
    private final short itemId;

    UseItemAltAction(short itemId) {
        this.itemId = itemId;
    }

    public final void execute() {
        EventSender.getInstance().useItem(itemId, (byte) 1, true);
        GameMain.closeDialog();
    }
}
