/*
 * Drives the game client through emulator key presses and menu choices against one StandInServer
 * shared by every test in the class. The tests check the client's own state, such as screens, the
 * bag catalog, coins and the cursor, and also the request lines the server records. Each test
 * first enters the world through server.enterWorld, which supplies the bag, coins and worn items
 * its assertions count on. Server answers arrive asynchronously, so checks on them go through
 * server.waitFor or waitUntil polling, while purely local effects are asserted right after the
 * action.
 */
package game;

import static game.Emulator.awaitMessage;
import static game.Emulator.choose;
import static game.Emulator.key;
import static game.Emulator.message;
import static game.Emulator.press;
import static game.Emulator.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import game.Emulator.Condition;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Canvas;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.ChatScreen;
import unnamed.GameCharacter;
import unnamed.GameMain;
import unnamed.ItemCatalog;
import unnamed.ItemData;
import unnamed.ItemTable;
import unnamed.ListScreen;
import unnamed.MenuItem;
import unnamed.PlayerProfile;
import unnamed.PopupDialog;
import unnamed.ShopListAction;
import unnamed.ShopScreen;

/** The bag (J6), the shop and repair (J7) against the stand-in server's default world. */
public class BagAndShopTest {
    /**
     * One connection for the whole class, opened once before the first test and closed after the
     * last, so every test reuses it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void connect() throws Exception {
        // connect() returns the server itself, which is why its result can be stored directly.
        server = new StandInServer().connect();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** In the world as character 1 (bag: 5 x item 1, 1 x item 10; wears items 10 and 11). */
    private static GameCharacter enter() throws Exception {
        return server.enterWorld(1).player;
    }

    /**
     * Opens the bag from the world's game menu and returns ChatScreen.current right after choose
     * returns, so the bag screen must already be current by then.
     */
    private static ChatScreen openBag() {
        GameMain.world.runSelected();
        choose("Hành trang");
        return ChatScreen.current;
    }

    private static int countOf(int itemId) {
        // The id is narrowed to short for find; an absent stack counts as 0 instead of failing, so
        // a before-and-after count works for an item not yet held.
        ItemCatalog stack = ItemCatalog.find((short) itemId);
        return stack == null ? 0 : stack.quantity;
    }

    @Test
    public void theGameMenuOpensTheBagAndTheChosenStackIsUsed() throws Exception {
        enter();
        ChatScreen bag = openBag();
        assertSame(bag, GameMain.currentScreen);
        assertEquals(2, ItemTable.catalog.size());
        // The cursor moves right onto the second stack (item 10) and shows its info.
        press(key(Canvas.RIGHT));
        // cursor is the stack's index (1 for the second stack), while selectedItem below is the
        // item's id (10).
        assertEquals(1, bag.cursor);
        bag.centerCommand.action.execute();
        assertEquals(10, bag.selectedItem);
        choose("Chọn");
        choose("Sử dụng");
        // The option goes out for the item's id, not for the cursor's index.
        assertNotNull(server.waitFor("useItem slot=10 kind=0 option=0"));
        // The bag opens again on the same cell.
        bag = openBag();
        bag.centerCommand.action.execute();
        choose("Chọn");
        choose("Dùng một");
        assertNotNull(server.waitFor("useItem itemId=10 quantity=1 flag=false"));
    }

    @Test
    public void aShopNpcListsItsItemsAndTheBuyFillsTheBag() throws Exception {
        final GameCharacter player = enter();
        final long coins = player.coins;
        final int potions = countOf(1);
        // Actor 201 becomes the target and the player is put on its exact coordinates;
        // attack(false) on it is then expected to open the shop, which the wait checks by the
        // status text.
        GameMain.world.target = (unnamed.Actor) GameMain.world.findActor(201);
        player.x = GameMain.world.target.x;
        player.y = GameMain.world.target.y;
        GameMain.world.attack(false);
        waitUntil("shop opened", new Condition() {
            public boolean holds() {
                return ChatScreen.current != null && "Cửa hàng".equals(ChatScreen.current.statusText);
            }
        });
        ChatScreen shop = ChatScreen.current;
        assertEquals("Mua", shop.centerCommand.label);
        shop.centerCommand.action.execute();
        // The buy goes through a confirmation dialog, and its left command confirms.
        GameMain.dialog.leftCommand.action.execute();
        assertNotNull(server.waitFor("buyItem itemId=1"));
        waitUntil("bought", new Condition() {
            public boolean holds() {
                // Both must hold at once, for example 5 potions and 1000 coins becoming 6 and 950.
                return countOf(1) == potions + 1 && player.coins == coins - 50;
            }
        });
    }

    @Test
    public void aFullBagRefusesTheBuy() throws Exception {
        GameCharacter player = enter();
        // A hand-built PlayerProfile is added to GameData.shopItems as the shop's row and removed
        // at the end.
        PlayerProfile potion = new PlayerProfile();
        potion.exp = 1;
        potion.name = "Bình máu nhỏ";
        potion.online = true;
        unnamed.GameData.shopItems.addElement(potion);
        ChatScreen shop = ChatScreen.getInstance();
        shop.open(ChatScreen.VIEW_SHOP);
        // With zero bag pages the bag counts as full; the value is restored before the server
        // count is checked.
        player.bagPages = 0;
        int buys = server.count("buyItem");
        shop.centerCommand.action.execute();
        assertEquals("Hành trang đã đầy.", message());
        player.bagPages = 1;
        // The sleep gives a wrongly sent buy time to arrive, so an unchanged count means no
        // request went out.
        Thread.sleep(200);
        assertEquals(buys, server.count("buyItem"));
        unnamed.GameData.shopItems.removeElement(potion);
    }

    @Test
    public void aBadPriceOrQuantityIsRefused() throws Exception {
        final GameCharacter player = enter();
        final long coins = player.coins;
        ShopScreen sell = new ShopScreen();
        sell.show();
        // With the first row selected, execute opens the sale menu from which "Bán" is chosen.
        sell.execute();
        choose("Bán");
        GameMain.inputScreen.inputField.setText("năm mươi");
        GameMain.inputScreen.leftCommand.action.execute();
        // Non-numeric text is rejected locally, before any request is built.
        assertEquals("Bạn phải nhập số", message());
        // The server takes no offer above the shop's price of the item (50).
        sell.execute();
        choose("Bán");
        GameMain.inputScreen.inputField.setText("80");
        GameMain.inputScreen.leftCommand.action.execute();
        assertNotNull(server.waitFor("sendSaleInfo itemId=1 slot=0 price=80"));
        awaitMessage("Giá bán không hợp lệ");
        // selectedIndex is static, so it is put back to the first row before the next sale.
        ListScreen.selectedIndex = 0;
        sell.execute();
        choose("Bán");
        GameMain.inputScreen.inputField.setText("40");
        GameMain.inputScreen.leftCommand.action.execute();
        waitUntil("sold", new Condition() {
            public boolean holds() {
                // 40 stays within the price of 50, so coins grow by exactly the offer.
                return player.coins == coins + 40;
            }
        });

        // The chest, the server's answer to the worn tab's "Cất thời trang": a count must lie in
        // 1..the stack's size.
        GameMain.closeDialog();
        final ChatScreen chest = openBag();
        // '#' moves the bag to its worn tab, whose left command offers "Cất thời trang".
        press('#');
        chest.leftCommand.action.execute();
        choose("Cất thời trang");
        GameMain.dialog.leftCommand.action.execute();
        waitUntil("chest", new Condition() {
            public boolean holds() {
                return "Rương đồ".equals(chest.statusText) && GameMain.world.items.size() == 2;
            }
        });
        // bad and why are parallel: "0" and "100" fall outside 1..size, and "ba" is not a number.
        String[] bad = {"0", "100", "ba"};
        String[] why = {"Số lượng không hợp lệ", "Số lượng không hợp lệ", "Bạn phải nhập số"};
        for (int i = 0; i < bad.length; i++) {
            chest.centerCommand.action.execute();
            GameMain.inputScreen.inputField.setText(bad[i]);
            GameMain.inputScreen.leftCommand.action.execute();
            assertEquals(why[i], message());
        }
        chest.centerCommand.action.execute();
        GameMain.inputScreen.inputField.setText("3");
        GameMain.inputScreen.leftCommand.action.execute();
        assertNotNull(server.waitFor("sendUseItem itemId=1 quantity=3 name=Bình máu nhỏ"));
        // Mũ đồng, outside the catalog, does not stack: one at a time.
        press(key(Canvas.RIGHT));
        chest.centerCommand.action.execute();
        // A non-stacking item has a size of 1, so 200 is out of range while 1 is accepted.
        GameMain.inputScreen.inputField.setText("200");
        GameMain.inputScreen.leftCommand.action.execute();
        assertEquals("Số lượng không hợp lệ", message());
        chest.centerCommand.action.execute();
        GameMain.inputScreen.inputField.setText("1");
        GameMain.inputScreen.leftCommand.action.execute();
        assertNotNull(server.waitFor("sendUseItem itemId=12 quantity=1 name=Mũ đồng"));
        // Only the two valid counts reached the server; the refused inputs sent nothing.
        assertEquals(2, server.count("sendUseItem"));
    }

    @Test
    public void afterEachSaleTheSellScreenShowsTheRowsItSellsFrom() throws Exception {
        // Character 3's bag holds the 2 x Bình máu lớn that the sale screen lists.
        server.enterWorld(3);
        final ShopScreen sell = new ShopScreen();
        sell.show();
        // One of the 2 x Bình máu lớn by "Xem": the row shows the one left.
        sell.execute();
        choose("Xem");
        GameMain.inputScreen.inputField.setText("100");
        PopupDialog.getInstance().leftCommand.action.execute();
        GameMain.closeDialog();
        waitUntil("one left", new Condition() {
            public boolean holds() {
                // The row's name carries its remaining count, so "x1" shows after one of two has
                // gone.
                return sell.items.size() == 1 && "Bình máu lớn x1".equals(((ItemData) sell.items.elementAt(0)).name);
            }
        });
        // The last one by "Đấu giá" (its sell and bid prices typed): the list is empty, no menu.
        sell.execute();
        choose("Đấu giá");
        // The price and bid are typed as keys: '9', then DOWN to the bid field, then '9', which
        // matches price=9 bid=9 in the request.
        press('9');
        press(key(Canvas.DOWN));
        press('9');
        PopupDialog.getInstance().leftCommand.action.execute();
        assertNotNull(server.waitFor("sendAuction itemId=2 slot=0 price=9 bid=9"));
        GameMain.closeDialog();
        waitUntil("none left", new Condition() {
            public boolean holds() {
                // With no rows left, the screen drops its left command, so no menu can open.
                return sell.items.size() == 0 && sell.leftCommand == null;
            }
        });
    }

    @Test
    public void theBagShowsTheListedItemAndTheSlotTheServerSent() throws Exception {
        // Character 2: listed Mũ đồng, 3 x Bình năng lượng, slot 2 holding 4; mp 60.
        server.enterWorld(2);
        ChatScreen bag = openBag();
        // infoText is private, so it is read by reflection after each cursor move.
        Field info = ChatScreen.class.getDeclaredField("infoText");
        info.setAccessible(true);
        press(key(Canvas.RIGHT));
        press(key(Canvas.RIGHT));
        // Two RIGHT presses from the first cell land on the third, the server's slot 2 with 4
        // items.
        assertEquals("Ô 2\nSố lượng: 4\n", info.get(bag));
        press(key(Canvas.LEFT));
        press(key(Canvas.LEFT));
        assertEquals("Mũ đồng\nĐộ bền: 0\n", info.get(bag));
        assertEquals(60, GameMain.world.player.mpValue);
    }

    @Test
    public void repairTakesItsCostOrRefusesWithoutMoney() throws Exception {
        GameCharacter player = enter();
        // Worn: a weapon of value 150 (cost 15) and clothes of value 120 (cost 12).
        long coins = player.coins;
        GameMain.world.runSelected();
        choose("Sửa chữa");
        choose("Vũ khí");
        GameMain.dialog.leftCommand.action.execute();
        // 150 costs 15 to repair.
        assertEquals(coins - 15, player.coins);
        assertNotNull(server.waitFor("setMode mode=0"));
        GameMain.world.runSelected();
        choose("Sửa chữa");
        choose("Quần áo");
        GameMain.dialog.leftCommand.action.execute();
        // 15 + 12 = 27 spent after the clothes.
        assertEquals(coins - 27, player.coins);
        GameMain.world.runSelected();
        choose("Sửa chữa");
        choose("Tất cả");
        GameMain.dialog.leftCommand.action.execute();
        // "Tất cả" costs both again, 27 more, so 54 in all.
        assertEquals(coins - 54, player.coins);
        // 26 is one short of the 27 needed for everything, so the repair is refused and the coins
        // stay unchanged.
        player.coins = 26;
        GameMain.world.runSelected();
        choose("Sửa chữa");
        choose("Tất cả");
        assertEquals("Hết tiền", message());
        assertEquals(26, player.coins);
    }

    @Test
    public void aTownMarkerAfterTheFirstNameOfAListEndsItWithTheTownGate() throws Exception {
        enter();
        // The second name is the town marker following the first, so the menu ends with "Cổng
        // thành" instead of the marker's text.
        new ShopListAction(new String[] {"Rừng Sương Mù", "Trấn danh"}, new short[] {2, 120, 380, 3, 300, 200}).execute();
        assertEquals(2, GameMain.menu.items.size());
        assertEquals("Rừng Sương Mù", ((MenuItem) GameMain.menu.items.elementAt(0)).label);
        assertEquals("Cổng thành", ((MenuItem) GameMain.menu.items.elementAt(1)).label);
        // The menu is closed so that a later test does not start with it open.
        GameMain.closeMenu();
    }
}
