/*
 * Passes a fixed prompt and a SplitResultAction built for the same item to GameMain.showConfirm,
 * so the split itself is left to that action.
 */
package unnamed;

final class ConfirmSplitAction
        implements Action {

    public final void execute() {
        GameMain.showConfirm("Bạn có muốn tách nguyên liệu từ vật phẩm này không?", new SplitResultAction(item));
    }

    ConfirmSplitAction(ItemData item) {
        this.item = item;
    }

    private final ItemData item;
}
