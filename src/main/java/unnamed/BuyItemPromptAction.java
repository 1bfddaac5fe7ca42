/*
 * Executing refreshes the panel's selection and maps that index onto the shop list. It then asks
 * for purchase confirmation, passing a DropItemAction for the matching item. It stops early if the
 * index is past the list size or the player's bag is full.
 */
package unnamed;

final class BuyItemPromptAction implements Action {
    private ChatScreen panel;

    BuyItemPromptAction(ChatScreen panel) {
        this.panel = panel;
    }

    public final void execute() {
        panel.updateSelection();
        // The check uses the full list size, so an index past the tab's visible items can still
        // pass; the loop then finds no match and nothing happens.
        if (panel.selectedIndex >= GameData.shopItems.size()) {
            return;
        }
        if (GameMain.world.player.isBagFull()) {
            GameMain.showMessage("Hành trang đã đầy.");
            return;
        }
        PlayerProfile itemDef;
        int index = 0;
        int size = GameData.shopItems.size();
        // the selection index counts only the visible items of the current tab
        for (int i = 0; i < size; ++i) {
            itemDef = (PlayerProfile) GameData.shopItems.elementAt(i);
            if (itemDef.hatStyle != ChatScreen.currentTab || !itemDef.online) continue;
            // Only online items in the current tab advance index. For example, if the visible
            // items sit at list positions 2 and 5, selection 1 picks position 5.
            if (index == panel.selectedIndex) {
                PlayerProfile target = (PlayerProfile) GameData.shopItems.elementAt(i);
                GameMain.showConfirm("Bạn có muốn mua vật phẩm này không ?", new DropItemAction(target));
                return;
            }
            ++index;
        }
    }
}
