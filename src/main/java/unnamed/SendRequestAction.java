/*
 * Executing closes the current dialog, then sends a request with the slot id, tab type and text,
 * plus a final argument of 1.
 */
package unnamed;

final class SendRequestAction implements Action {
    private final int slotId;
    private final byte tabType;
    private final String text;

    SendRequestAction(int slotId, byte tabType, String text) {
        this.slotId = slotId;
        this.tabType = tabType;
        this.text = text;
    }

    public final void execute() {
        GameMain.closeDialog();
        EventSender.getInstance().sendRequest(slotId, tabType, text, 1);
    }
}
