/*
 * Refreshes the screen, then opens a numeric quantity input for the world item under the cursor,
 * unless the inventory check or a full bag stops it.
 */
package unnamed;

final class OpenQuantityDialogAction
        implements Action {

    public final void execute() {
        screen.refresh();
        // Returns before reading the item list when ChatScreen reports a full inventory.
        if (ChatScreen.isInventoryFull(screen)) {
            return;
        }
        PlayerProfile item = (PlayerProfile) GameMain.world.items.elementAt(screen.cursor);
        boolean stackable = false;
        int stackSize = 0;
        ItemCatalog catalogEntry;
        // An item found in ItemCatalog by its exp field counts as stackable and supplies maxStack;
        // otherwise the stack size passed on stays 0.
        if ((catalogEntry = ItemCatalog.find(item.exp)) != null) {
            stackSize = catalogEntry.maxStack;
            stackable = true;
        }
        // A full bag blocks only non-stackable items; a message is drawn at the cursor cell
        // instead of opening the input.
        if (!stackable && GameMain.world.player.isBagFull()) {
            ChatScreen.drawText(screen, "Hành trang đã đầy", screen.cursor % screen.columns * 18, screen.cursor / screen.columns * 18);
            return;
        }
        PlayerProfile template = GameData.findItem(item.exp);
        // The quantity action receives this action, the template looked up by the same exp id, the
        // item and the stack size; the input screen then becomes the active dialog.
        GameMain.inputScreen.open("Số lượng: ", new QuantityInputAction(this, template, item, stackSize), 1, 4, true);
        GameMain.dialog = GameMain.inputScreen;
    }

    OpenQuantityDialogAction(ChatScreen screen) {
        this.screen = screen;
    }

    final ChatScreen screen;
}
