package unnamed;

final class QuantityInputAction implements Action {
    private final OpenQuantityDialogAction owner;
    private final PlayerProfile template;
    private final PlayerProfile item;
    private final int stackSize;

    QuantityInputAction(OpenQuantityDialogAction owner, PlayerProfile template, PlayerProfile item, int stackSize) {
        this.owner = owner;
        this.template = template;
        this.item = item;
        this.stackSize = stackSize;
    }

    /**
     * Ok of "Số lượng: ". Empty input is ignored; the count must be a number from 1 up to the
     * stack size (within the request's byte), or 1 for an item that does not stack. The request
     * goes out with the item's id and name, and the bag screen refreshes.
     */
    public final void execute() {
        String s = GameMain.inputScreen.inputField.getText();
        if (s.equals("")) {
            return;
        }
        int count;
        try {
            count = Integer.parseInt(s);
        } catch (Exception e) {
            GameMain.showMessage("Bạn phải nhập số");
            return;
        }
        // The cap of 127 keeps the byte cast below from wrapping: a stack of 300 allows 1 to 127,
        // and a stack of 0 allows only 1.
        if (count < 1 || count > (stackSize > 0 ? Math.min(stackSize, Byte.MAX_VALUE) : 1)) {
            GameMain.showMessage("Số lượng không hợp lệ");
            return;
        }
        GameMain.closeDialog();
        new UseItemCommand(item.exp, (byte) count, template.name).execute();
        // The refresh runs right after the request is sent, not when the server answers.
        owner.screen.refresh();
    }
}
