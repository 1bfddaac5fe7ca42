package unnamed;

final class SplitResultAction implements Action {
    /**
     * Request code of the split, sent with the item id as a code request.
     */
    private static final int SPLIT_CODE = 15;
    private final ItemData item;

    SplitResultAction(ItemData item) {
        this.item = item;
    }

    /**
     * Yes of "tách nguyên liệu": sends the split request for the item, then closes the confirm.
     */
    public final void execute() {
        // The request is sent first. The confirm then closes without waiting for any answer.
        EventSender.getInstance().send(SPLIT_CODE, item.id);
        GameMain.closeDialog();
    }
}
