/*
 * Completes a purchase locally: takes the product price from the player's coins, adds the item to
 * the owner panel's inventory list and shows a message.
 */
package unnamed;

final class PurchaseItemAction
        implements Action {

    PurchaseItemAction(ShopPanel owner, ShopItem product, ItemData item) {
        this.owner = owner;
        this.product = product;
        this.item = item;
    }

    public final void execute() {
        GameMain.world.player.coins -= product.price;
        // The Vector stores the same item reference handed to the constructor.
        owner.inventory.items.addElement(item);
        GameMain.showMessage("Đã mua. Món đồ đang ở trong hành trang.", false);
    }

    private ShopPanel owner;
    private final ShopItem product;
    private final ItemData item;
}
