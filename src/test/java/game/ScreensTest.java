package game;

import static game.Emulator.choose;
import static game.Emulator.frames;
import static game.Emulator.key;
import static game.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.Camera;
import unnamed.GameMain;
import unnamed.GameState;
import unnamed.MapPanel;
import unnamed.MenuItem;
import unnamed.PopupDialog;
import unnamed.Scene;
import unnamed.ScrollListScreen;
import unnamed.ShopScreen;

/** Start and screens (J1): overlays and popups open and close, the view toggles. */
public class ScreensTest {
    /**
     * One server for the whole class; each test re-enters the world through enterWorld, which
     * resets the game but keeps this connection.
     */
    private static StandInServer server;

    @BeforeClass
    public static void connect() throws Exception {
        server = new StandInServer().connect();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** In the world as character 1 with its bag, full screen, nothing open. */
    private static Camera enter() throws Exception {
        return server.enterWorld(1);
    }

    /** Opens the world's game menu with the left soft key and picks the row. */
    private static void menu(String label) throws InterruptedException {
        // The game menu is the one that opens with nothing focused, so the focus is cleared before
        // the key.
        GameMain.world.focus = null;
        press(-6);
        choose(label);
    }

    @Test
    public void theGameMenuTogglesTheViewAndAMessageOpensAndCloses() throws Exception {
        Camera world = enter();
        int fullHeight = GameMain.screenHeight;
        // Zeroed so the check below can only pass if the toggle measured the canvas again.
        GameMain.screenHeight = 0;
        menu("Toàn màn hình");
        assertFalse(GameMain.fullScreen);
        // sizeChanged measured the canvas again; the world is back and its HUD bar shows.
        assertEquals(fullHeight, GameMain.screenHeight);
        assertSame(world, GameMain.currentScreen);
        assertFalse(GameMain.menu.visible);
        menu("Toàn màn hình");
        assertTrue(GameMain.fullScreen);

        GameMain.showMessage("Xin chào");
        assertTrue(GameMain.dialog instanceof ScrollListScreen);
        press(-7);
        assertNull(GameMain.dialog);
    }

    @Test
    public void theToggleMovesARefreshToTheDialogOnlyWhenLeavingCompactAndKeepsItsViewMode() throws Exception {
        Camera world = enter();
        assertTrue(GameMain.fullScreen);
        // Both are set to 2 so the test can tell which toggle drops the view mode to 0 and which
        // brings the default back.
        Camera.defaultViewMode = 2;
        Camera.viewMode = 2;
        // Game menu (ToggleFullScreenAction): normal view mode; full screen -> compact leaves the flag.
        MapPanel.needsRefresh = true;
        world.dirty = false;
        menu("Toàn màn hình");
        assertEquals(0, Camera.viewMode);
        assertTrue(MapPanel.needsRefresh);
        // Tab C (ToggleScreenAltAction) from compact: the flag becomes the dialog's relayout,
        // and the default view mode is back.
        menu("Bảng");
        choose("Bảng C: Màn hình");
        frames(2);
        // The row is selected directly, and its label is checked before fire acts on it.
        Camera.tabC.selectedIndex = 1;
        assertEquals("Toàn màn hình", ((MenuItem) Camera.tabC.items.elementAt(1)).label);
        press(key(Canvas.FIRE));
        assertTrue(GameMain.fullScreen);
        assertFalse(MapPanel.needsRefresh);
        assertEquals(2, Camera.viewMode);
        // Both fields are static and outlive this test, so they go back to 0 for the tests after
        // it.
        Camera.defaultViewMode = 0;
        Camera.viewMode = 0;
    }

    @Test
    public void thePauseScreensToggleReturnsToThePausedWorldWithTabA() throws Exception {
        Camera world = enter();
        menu("Tạm dừng");
        assertSame(Scene.getInstance(), GameMain.currentScreen);
        assertTrue(GameMain.paused);
        press(key(Canvas.FIRE));
        assertSame(world, GameMain.currentScreen);
        assertSame(Camera.tabA, Camera.currentScreen);
        assertFalse(GameMain.fullScreen);
        // Still paused: the arrows do not walk; Tiếp tục on the pause screen resumes.
        int x = world.player.x;
        press(key(Canvas.RIGHT));
        assertEquals(x, world.player.x);
        Scene.getInstance().pause();
        press(-6);
        assertFalse(GameMain.paused);
        assertFalse(world.paused);
    }

    @Test
    public void theLookPopupOverTheWorldReturnsToTheHudOnlyWithASelection() throws Exception {
        Camera world = enter();
        menu("Bảng");
        choose("Bảng A: Nhân vật");
        frames(2);
        // The appearance row is taken to be the last row of tab A; the label check makes a
        // different order fail here.
        int row = Camera.tabA.items.size() - 1;
        assertEquals("Ngoại hình", ((MenuItem) Camera.tabA.items.elementAt(row)).label);
        Camera.tabA.selectedIndex = row;
        press(key(Canvas.FIRE));
        PopupDialog popup = PopupDialog.getInstance();
        assertSame(popup, GameMain.currentScreen);
        assertEquals(row, GameState.selection);
        assertEquals(world.player.helmItem, world.hud.helm);
        // "Ok" with the row selected: the HUD (the world with tab A) again; fire opens it anew.
        press(-6);
        assertSame(world, GameMain.currentScreen);
        assertSame(Camera.tabA, Camera.currentScreen);
        // With no selection "Ok" leaves the popup where it is.
        press(key(Canvas.FIRE));
        assertSame(popup, GameMain.currentScreen);
        // The popup reopened with the earlier row still selected, so the no-selection case is set
        // by hand.
        GameState.selection = -1;
        popup.leftCommand.action.execute();
        assertSame(popup, GameMain.currentScreen);
        press(-7);
        assertSame(world, GameMain.currentScreen);
    }

    @Test
    public void theSellPopupsTakePricesAndSendTheOfferBackToTheSellScreen() throws Exception {
        enter();
        ShopScreen sell = new ShopScreen();
        sell.show();
        // "Đấu giá": 8 moves to the bid field, the centre key follows; both must be numbers.
        press(-6);
        choose("Đấu giá");
        PopupDialog popup = PopupDialog.getInstance();
        assertSame(popup, GameMain.currentScreen);
        // Price 30 goes in the first field and bid 5 in the second; both show up in the server
        // line below.
        press('3');
        press('0');
        press(key(Canvas.DOWN));
        press('5');
        assertEquals("Xóa", popup.centerCommand.label);
        press(-6);
        // The server logs what it received, so the offer is checked from the server's side.
        assertNotNull(server.waitFor("sendAuction itemId=1 slot=0 price=30 bid=5"));
        assertSame(sell, GameMain.currentScreen);
        assertTrue(GameMain.dialog instanceof ScrollListScreen);
        GameMain.closeDialog();
        press(-6);
        choose("Đấu giá");
        // This time there is only a price and no bid, so the offer is refused with a message and
        // the popup stays open.
        press('7');
        press(-6);
        assertTrue("bid missing", GameMain.dialog instanceof ScrollListScreen);
        assertSame(popup, GameMain.currentScreen);
        GameMain.closeDialog();
        press(-7);
        assertSame(sell, GameMain.currentScreen);

        // "Xem": the picture over an emptied price field; "Bán" sells as "Nhập giá" does.
        GameMain.inputScreen.inputField.setText("99");
        // The field was set to 99 just above, so the empty text below shows that Xem cleared it.
        press(-6);
        choose("Xem");
        assertEquals("", GameMain.inputScreen.inputField.getText());
        press('4');
        press('5');
        press(-6);
        assertNotNull(server.waitFor("sendSaleInfo itemId=1 slot=0 price=45"));
        assertSame(sell, GameMain.currentScreen);
        GameMain.closeScreen();
    }
}
