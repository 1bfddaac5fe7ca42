package unnamed;

import java.util.Vector;

/**
 * The use-options of the item chosen in the bag (the ChatScreen's selectedItem, an item id).
 * A stack of the bag can be used one at a time (UseItemAction, UseItemAltAction with the flag,
 * ActivateItemAction) or split (ConfirmSplitAction); a listed or worn item (ItemData) can be
 * split or put on the item bar (AddItemTask). Row "Sử dụng"/"Bỏ đi" i runs ItemActionTask(this, i),
 * which sends option i for the selected item.
 */
final class ItemOptionMenu implements Action {
    private static final String[] OPTIONS = { "Sử dụng", "Bỏ đi" };

    final ChooseAction owner;

    ItemOptionMenu(ChooseAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        ChatScreen screen = owner.owner.owner;
        short itemId = (short) screen.selectedItem;
        Vector items = new Vector();
        ItemCatalog stack = ItemCatalog.find(itemId);
        // Only an id that is not a stack is looked up among listed and worn items; a stack wins
        // when both exist.
        ItemData item = stack == null ? findItem(itemId) : null;
        if (stack != null) {
            PlayerProfile profile = GameData.findItem(itemId);
            items.addElement(new ItemCountRenderer("Dùng một", new UseItemAction(itemId), stack));
            // A missing profile becomes an empty PlayerProfile, so the row always has one.
            items.addElement(new ItemSlotRenderer("Dùng nhanh", new UseItemAltAction(itemId), stack, profile != null ? profile : new PlayerProfile()));
            items.addElement(new ItemCountRenderer("Kích hoạt", new ActivateItemAction(stack), stack));
            // A fresh ItemData carries the stack's id as both id and template id, so the split and
            // price rows also work on stacks.
            item = new ItemData();
            item.id = itemId;
            item.templateId = itemId;
            item.name = profile != null ? profile.name : "";
        }
        if (item != null) {
            items.addElement(new PriceMenuItem("Tách", new ConfirmSplitAction(item), item));
            // Only listed or worn items go on the item bar, never a stack.
            if (stack == null) {
                items.addElement(new MenuItem("Thêm vào thanh", new AddItemTask(item)));
            }
            // The shop price (request 14): a stack by its item id (its name may be unknown), a
            // listed or worn item by its name.
            items.addElement(new MenuItem("Hỏi giá", stack != null ? (Action) new AskPriceAction(item) : new SendNameAction(item)));
        }
        // Use and drop always come last, even when the id matches nothing.
        for (int i = 0; i < OPTIONS.length; i++) {
            items.addElement(new MenuItem(OPTIONS[i], new ItemActionTask(this, i)));
        }
        GameMain.menu.showMenu(items, 0);
    }

    /**
     * The listed or worn item with the id, or null.
     */
    private static ItemData findItem(short itemId) {
        // Without a ChatScreen state only the friend list is searched.
        Vector worn = ChatScreen.state != null ? ChatScreen.state.skills : null;
        // The friend list and then the worn items are walked as one index range; the first match
        // wins.
        for (int i = 0; i < GameCharacter.friendList.size() + (worn != null ? worn.size() : 0); i++) {
            Object o = i < GameCharacter.friendList.size() ? GameCharacter.friendList.elementAt(i) : worn.elementAt(i - GameCharacter.friendList.size());
            if (o instanceof ItemData && ((ItemData) o).id == itemId) {
                return (ItemData) o;
            }
        }
        return null;
    }
}
