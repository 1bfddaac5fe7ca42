package unnamed;

final class PriceInputHandler implements Action {
    private final PriceInputAction owner;
    private final ItemData item;

    PriceInputHandler(PriceInputAction owner, ItemData item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * Ok of "Nhập giá". Empty input is ignored and a price must be a number; the sale offer
     * then goes out for the item at the row chosen in the shop list.
     */
    public final void execute() {
        String s = GameMain.inputScreen.inputField.getText();
        if (s.equals("")) {
            return;
        }
        int price;
        try {
            // A leading minus parses, so zero and negative prices pass; a number outside int range
            // is rejected like text.
            price = Integer.parseInt(s);
        } catch (Exception e) {
            GameMain.showMessage("Bạn phải nhập số");
            return;
        }
        // The input closes only after the text parses as an int.
        GameMain.closeDialog();
        // The shop row is read now, when Ok is pressed, from the menu's current selection.
        new SendSaleInfoTask(item, owner.owner.menu.selectedIndex, price).execute();
    }
}
