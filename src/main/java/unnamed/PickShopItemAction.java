/*
 * Fetches the selected item from the menu's category list and passes it to the menu's select with
 * code 2.
 */
package unnamed;

import java.util.Vector;

final class PickShopItemAction implements Action {
    private ShopScreen owner;

    PickShopItemAction(ShopScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.menu.select(2, (ItemData) ((Vector) ItemRegistry.itemLists.elementAt(ItemRegistry.categoryOf(owner.menu))).elementAt(owner.menu.selectedIndex));
    }
}
