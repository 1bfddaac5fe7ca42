package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The sell screen: the items of one category of ItemRegistry.itemLists; left and right change
 * the category. "Bán" asks the price (PriceInputAction), "Chọn" picks the item for the sale
 * (PickShopItemAction). Its menu can also pause the list (up and down then do nothing) and step
 * it one row at a time while paused. Open with new ShopScreen().show().
 */
public final class ShopScreen extends ListScreen {
    public ItemRegistry menu;

    public ShopScreen() {
        // menu is still null while the super constructor runs. setCommands gives no keys without
        // it, so it runs again once menu is set.
        super(TYPE_SELL, "Bán đồ", categoryItems(0));
        menu = new ItemRegistry();
        menu.menu = GameMain.menu;
        setCommands();
    }

    /**
     * Opens over the current screen, which the popup keeps: once a sale is sent
     * (SendSaleInfoTask runs the popup's "Đóng") that screen is back.
     */
    public void show() {
        // The popup is shown before this screen so that it keeps the screen that was current. This
        // screen then goes on top.
        PopupDialog popup = PopupDialog.getInstance();
        popup.init(0, 0, GameMain.screenWidth, GameMain.screenHeight, title, null);
        popup.show();
        super.show();
    }

    private static Vector categoryItems(int category) {
        // A category past the end of itemLists yields an empty list instead of an exception.
        return category < ItemRegistry.itemLists.size() ? (Vector) ItemRegistry.itemLists.elementAt(category) : new Vector();
    }

    protected void setCommands() {
        // "Menu" and "Chọn" need both the registry and at least one row.
        boolean any = menu != null && items.size() > 0;
        leftCommand = any ? new MenuItem("Menu", this) : null;
        centerCommand = any ? new MenuItem("Chọn", new PickShopItemAction(this)) : null;
        rightCommand = null;
    }

    /**
     * The "Menu" soft key: sell, pick, step and pause.
     */
    public void execute() {
        Vector commands = new Vector();
        commands.addElement(new MenuItem("Bán", new PriceInputAction(this)));
        commands.addElement(new MenuItem("Chọn", new PickShopItemAction(this)));
        commands.addElement(new MenuItem("Xem", new PopupAction(this, false)));
        commands.addElement(new MenuItem("Đấu giá", new PopupAction(this, true)));
        // "Dòng sau" is only offered while the list is paused.
        if (menu.paused) {
            commands.addElement(new MenuItem("Dòng sau", new GameStepAction(menu)));
        }
        // The label shows the action the item will take, not the current state.
        commands.addElement(new MenuItem(menu.paused ? "Tiếp tục" : "Tạm dừng", new PauseToggleAction(menu)));
        GameMain.menu.showMenu(commands, 0);
    }

    /**
     * "Xem" and "Đấu giá": the popup over this screen for the item at the row. "Xem" shows the
     * item's picture over the price field, its "Bán" is the sale of "Nhập giá" (PriceInputHandler);
     * "Đấu giá" takes a sell price and a bid price (PriceSwitcher; 2 and 8 change the field) and
     * sends both. A sent offer closes the popup back to this screen.
     */
    static final class PopupAction implements Action {
        private final ShopScreen owner;
        private final boolean auction;

        PopupAction(ShopScreen owner, boolean auction) {
            this.owner = owner;
            this.auction = auction;
        }

        public void execute() {
            GameMain.closeMenu();
            // The item is looked up from the registry's category and row, not from this screen's
            // list.
            final ItemData item = (ItemData) ((Vector) ItemRegistry.itemLists.elementAt(ItemRegistry.categoryOf(owner.menu))).elementAt(owner.menu.selectedIndex);
            PopupDialog popup = PopupDialog.getInstance();
            int w = GameMain.screenWidth - 20;
            if (auction) {
                // Beside the labels PriceSwitcher draws at y 26 and 61, inside its 140 x 100 clip.
                final MapPanel sell = priceField(22);
                final MapPanel bid = priceField(57);
                // Only the sell field takes keys at first. PriceSwitcher moves focus to the bid
                // field.
                bid.active = false;
                popup.init(10, 20, w, 100, item.name, new MenuItem("Ok", new Action() {
                    public void execute() {
                        int price;
                        int offer;
                        try {
                            // Both fields must parse as integers. If either fails, nothing is sent
                            // and the popup stays open.
                            price = Integer.parseInt(sell.getText());
                            offer = Integer.parseInt(bid.getText());
                        } catch (Exception e) {
                            GameMain.showMessage("Bạn phải nhập số");
                            return;
                        }
                        // The row index is sent along with the item id.
                        EventSender.getInstance().sendAuction(item.id, owner.menu.selectedIndex, price, offer);
                        // Runs the popup's right command to close it, as every sent offer does.
                        PopupDialog.getInstance().rightCommand.action.execute();
                        GameMain.showMessage("Đã gửi thông tin đấu giá");
                    }
                }));
                popup.popup = new PriceSwitcher(sell, bid);
                popup.centerCommand = sell.softKey;
            } else {
                // This is the shared input field of GameMain.inputScreen, so its type, length and
                // place are set again on every open.
                MapPanel field = GameMain.inputScreen.inputField;
                field.setType(3);
                // Ten characters, the same limit as the auction fields.
                field.setMaxLength(10);
                // Under the picture, which ImagePanel draws from y 30.
                field.width = w - 40;
                field.x = 20;
                field.y = 58;
                field.active = true;
                // The item's icon on a blank plate (missing pictures stay blank).
                Image picture = Image.createImage(24, 24);
                // Without a template, templateId itself is used as the icon id.
                ShopItem template = GameData.getItemTemplate(item.templateId);
                // The icon is centred on the 24 x 24 plate at (12, 12).
                ItemImageStore.draw(picture.getGraphics(), template == null ? item.templateId : template.iconId, 12, 12, Graphics.HCENTER | Graphics.VCENTER);
                popup.init(10, 20, w, 90, item.name, new MenuItem("Bán", new PriceInputHandler(new PriceInputAction(owner), item)));
                popup.popup = new ImagePanel(field, picture, w);
                // The centre key becomes the field's own soft key, so it edits the text.
                popup.centerCommand = field.softKey;
            }
            // The panel is activated before the popup is shown.
            popup.popup.onActivate();
            popup.show();
        }

        private static MapPanel priceField(int y) {
            MapPanel field = new MapPanel();
            field.setType(3);
            field.setMaxLength(10);
            // x 60 plus width 76 ends at 136, inside PriceSwitcher's 140-pixel clip.
            field.x = 60;
            field.y = y;
            field.width = 76;
            field.active = true;
            return field;
        }
    }

    public void updateInput() {
        if (GameMain.currentScreen != this) {
            // Under its popup (PopupDialog runs the screen below) the list stays as it is.
            return;
        }
        int categories = ItemRegistry.itemLists.size();
        boolean previous = GameMain.isKeyPressed(4);
        boolean next = GameMain.isKeyPressed(6);
        if (categories > 1 && (previous || next)) {
            // Adding categories - 1 steps back without going negative: with 3 categories, left
            // from 0 gives 2.
            menu.category = (menu.category + (previous ? categories - 1 : 1)) % categories;
            items = categoryItems(menu.category);
            // Categories are numbered from 1 in the title.
            title = "Bán đồ - " + (menu.category + 1);
            // The selection restarts in the new category.
            resetSelection(this);
        }
        if (menu.paused) {
            // Only the steps move the row; the list shows the registry's row.
            GameMain.isKeyPressed(2);
            // Reading keys 2 and 8 here is what keeps them from moving the row in
            // super.updateInput.
            GameMain.isKeyPressed(8);
            if (list.selectedIndex != menu.selectedIndex) {
                list.scrollTo(menu.selectedIndex);
                list.selectedIndex = menu.selectedIndex;
            }
        }
        // This is a reference comparison: a new Vector in itemLists counts as a change even when
        // its content is equal.
        if (items != categoryItems(menu.category)) {
            // A sale brought a new bag (MessageHandler.onBag): the rows are those the actions sell from.
            items = categoryItems(menu.category);
            reload();
        }
        super.updateInput();
        // Copied back after the list has moved, so the menu actions and the step read the row
        // shown.
        menu.selectedIndex = selectedIndex;
    }
}
