/*
 * Opens the shared input screen to enter a price for the shop menu's selected item, then makes
 * that screen the active dialog.
 */
package unnamed;

import java.util.Vector;

final class PriceInputAction implements Action {
    final ShopScreen owner;

    PriceInputAction(ShopScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        ItemData item = (ItemData) ((Vector) ItemRegistry.itemLists.elementAt(ItemRegistry.categoryOf(owner.menu))).elementAt(owner.menu.selectedIndex);
        GameMain.inputScreen.open("Nhập giá", new PriceInputHandler(this, item), 3, 10, true);
        GameMain.dialog = GameMain.inputScreen;
    }
}
