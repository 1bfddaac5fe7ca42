/*
 * Sends the item's id, slot and price as sale info, then runs the popup's right-command action and
 * shows a confirmation message.
 */
package unnamed;

final class SendSaleInfoTask implements Action {
    private final ItemData item;
    private final int slot;
    private final int price;

    SendSaleInfoTask(ItemData item, int slot, int price) {
        this.item = item;
        this.slot = slot;
        this.price = price;
    }

    public final void execute() {
        EventSender.getInstance().sendSaleInfo(item.id, slot, price);
        PopupDialog.getInstance().rightCommand.action.execute();
        GameMain.showMessage("Đã gửi thông tin bán ");
    }
}
