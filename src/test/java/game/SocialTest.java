/*
 * Tests the social menu, the lucky wheel, the guide, pause and language rows, the bag's price
 * query and NPC gift codes against a StandInServer connected once for the class. Most tests first
 * enter the world as a chosen character. Screen commands are run by calling their actions, and
 * press sends real key events where key handling itself is tested. Outgoing requests are checked
 * through the server's text log, waiting for a line with waitFor or counting lines with count, and
 * screens are checked by polling GameMain.currentScreen and GameMain.dialog with waitUntil.
 */
package game;

import static game.Emulator.awaitMessage;
import static game.Emulator.choose;
import static game.Emulator.frames;
import static game.Emulator.key;
import static game.Emulator.message;
import static game.Emulator.press;
import static game.Emulator.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Emulator.Condition;
import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.BaseCanvas;
import unnamed.ChatManager;
import unnamed.ChatScreen;
import unnamed.ConfirmPopup;
import unnamed.GameCharacter;
import unnamed.GameMain;
import unnamed.GuideScreen;
import unnamed.GuildScreen;
import unnamed.Inventory;
import unnamed.ListScreen;
import unnamed.PlayerListScreen;
import unnamed.Scene;
import unnamed.WheelScreen;

/** Social (J9), the lucky wheel (J10), guide/scene/language/exit (J11), each from the game menu. */
public class SocialTest {
    /**
     * One connection shared by every test of the class; only the character entered changes between
     * tests.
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

    /** The game menu (nothing focused), then its rows by label. */
    private static void gameMenu(String... labels) {
        GameMain.world.focus = null;
        GameMain.world.runSelected();
        for (int i = 0; i < labels.length; i++) {
            choose(labels[i]);
        }
    }

    private static void type(String text) {
        // Fills the shared input box and runs its OK action directly, so no key filtering takes
        // part; aTransferTakesOnlyANumber uses press when that filtering is under test.
        GameMain.inputScreen.inputField.setText(text);
        GameMain.inputScreen.leftCommand.action.execute();
    }

    private static ListScreen awaitList(final int rows) throws Exception {
        // Waits up to 15 s until a ListScreen with exactly this many rows is current; with 0 this
        // matches an emptied list.
        waitUntil("list of " + rows, new Condition() {
            public boolean holds() {
                return GameMain.currentScreen instanceof ListScreen
                    && ((ListScreen) GameMain.currentScreen).items.size() == rows;
            }
        });
        return (ListScreen) GameMain.currentScreen;
    }

    @Test
    public void friendsChatDeleteAndPage() throws Exception {
        server.enterWorld(1);
        gameMenu("Xã hội", "Bạn bè");
        assertNotNull(server.waitFor("requestListPage listType=1 page=0"));
        ListScreen friends = awaitList(2);
        assertEquals("Phapsu99", ((GameCharacter) friends.items.elementAt(0)).name);

        // Chat with the first: the chat screen on its tab, the line goes to the server.
        friends.leftCommand.action.execute();
        choose("Chat");
        BaseCanvas chat = GameMain.currentScreen;
        chat.leftCommand.action.execute();
        type("xin chao");
        assertNotNull(server.waitFor("sendMessage name=Phapsu99 text=xin chao"));
        // Its menu closes tabs (other tests may have left some); with none left it is back to the world.
        for (int i = 0; i < 10 && GameMain.currentScreen == chat; i++) {
            chat.rightCommand.action.execute();
            choose("Đóng tab");
        }
        assertSame(GameMain.world, GameMain.currentScreen);

        // Delete the second after the confirm.
        friends.show();
        // The game loop moves the selection after the scroll, so three frames pass before the row
        // menu acts on the second friend.
        friends.list.scrollTo(1);
        frames(3);
        friends.leftCommand.action.execute();
        choose("Xóa");
        // Confirms the delete; the server line then names the second friend, Cungthu.
        GameMain.dialog.leftCommand.action.execute();
        assertNotNull(server.waitFor("sendRequest id=3 type=-1 text=Cungthu flag=1"));
        // The deleted row is dropped from the list at once, leaving 1 of the 2 rows.
        assertEquals(1, friends.items.size());
        assertNull(GameMain.dialog);

        // The next page is past the end: the same list shows it empty.
        friends.leftCommand.action.execute();
        choose("Trang sau");
        assertNotNull(server.waitFor("requestPage npcId=2 page=1"));
        // The reply to page 1 has no rows, and the list that was already open is reused rather
        // than replaced.
        assertSame(friends, awaitList(0));
        assertEquals(1, friends.page);
    }

    @Test
    public void theWheelSpinsWithTheChosenSlotAndShowsTheServersPrizes() throws Exception {
        server.enterWorld(1);
        gameMenu("Vòng quay");
        // Slot 0 is picked before the bag's left command, which is why the spin request reads
        // slot=0.
        Inventory.selectedIndex = 0;
        GameMain.currentScreen.leftCommand.action.execute();
        final WheelScreen wheel = WheelScreen.getInstance();
        spin(wheel);
        assertNotNull(server.waitFor("wheelSpin slot=0"));
        // Waits until the server's prizes have arrived and the wheel is spinning.
        waitUntil("spinning", new Condition() {
            public boolean holds() {
                return WheelScreen.prizeIds != null && wheel.spinEnabled;
            }
        });
        assertEquals(3, WheelScreen.prizeIds.length);
        // The wheel stops and reveals the prizes, then offers retry and continue.
        waitUntil("revealed", new Condition() {
            public boolean holds() {
                return "Chọn lại".equals(wheel.rightCommand.label);
            }
        });
        // Still one request although spin pressed 5 twice: the second press before the answer sent
        // nothing.
        assertEquals(1, server.count("wheelSpin slot=0"));
        // "Chọn lại" sets the wheel back, so its left command reads "Bắt đầu" again.
        wheel.rightCommand.action.execute();
        assertEquals("Bắt đầu", wheel.leftCommand.label);
        // Close: back to the wheel bag; its "Đóng" goes to the world, and the bag opened again still
        // holds the ticket for a second spin.
        wheel.rightCommand.action.execute();
        assertSame(Inventory.getInstance().dialog, GameMain.currentScreen);
        GameMain.currentScreen.rightCommand.action.execute();
        assertSame(GameMain.world, GameMain.currentScreen);
        gameMenu("Vòng quay");
        GameMain.currentScreen.leftCommand.action.execute();
        spin(wheel);
        // The second spin from the reopened bag is the second wheelSpin line the server sees.
        waitUntil("second spin", new Condition() {
            public boolean holds() {
                return server.count("wheelSpin slot=0") == 2;
            }
        });
    }

    /**
     * On the wheel: "Bắt đầu", 5 held (as a touch holds it) charges the pointer, a press of 5 spins;
     * it is pressed twice, the second time before the server has answered.
     */
    private static void spin(WheelScreen wheel) throws Exception {
        assertSame(wheel, GameMain.currentScreen);
        wheel.leftCommand.action.execute();
        // Holding 5 for 12 frames charges the pointer past 90 degrees; one more frame lets the
        // release take effect.
        GameMain.keyHeld[5] = true;
        frames(12);
        GameMain.keyHeld[5] = false;
        assertTrue(wheel.pointerAngle > 90);
        frames(1);
        // tick is called directly twice with 5 marked pressed, so the second press comes before
        // any server reply can arrive.
        for (int i = 0; i < 2; i++) {
            GameMain.keyPressed[5] = true;
            wheel.tick();
        }
    }

    @Test
    public void theGuideScenePauseAndLanguage() throws Exception {
        server.enterWorld(1);
        gameMenu("Hướng dẫn");
        GuideScreen guide = (GuideScreen) GameMain.currentScreen;
        // The guide opens at step 1; leaving it with the right command resets step to 0.
        assertEquals(1, GuideScreen.step);
        guide.rightCommand.action.execute();
        assertSame(GameMain.world, GameMain.currentScreen);
        assertEquals(0, GuideScreen.step);
        // The guide's battle was cleared: the map is asked for again.
        assertNotNull(server.waitFor("loadMap scene=0 mapId=1"));

        gameMenu("Tạm dừng");
        Scene scene = Scene.getInstance();
        assertSame(scene, GameMain.currentScreen);
        assertTrue(GameMain.world.paused);
        // Both the left and the right command of the pause screen return to the world unpaused.
        scene.leftCommand.action.execute();
        assertSame(GameMain.world, GameMain.currentScreen);
        assertTrue(!GameMain.world.paused);
        gameMenu("Tạm dừng");
        scene.rightCommand.action.execute();
        assertSame(GameMain.world, GameMain.currentScreen);
        assertTrue(!GameMain.world.paused);

        gameMenu("Tiếng Thái");
        assertEquals("Thai", GameMain.language);
        // The language goes back to Vietnamese because the other tests choose rows by their
        // Vietnamese labels.
        GameMain.language = "Vietnamese";
    }

    @Test
    public void anEmptyFriendsListOnlySaysSo() throws Exception {
        // Character 3 has no friends, so the list arrives empty.
        server.enterWorld(3);
        gameMenu("Xã hội", "Bạn bè");
        ListScreen friends = awaitList(0);
        int sent = server.count("sendRequest");
        friends.leftCommand.action.execute();
        choose("Xóa");
        assertEquals("Danh sách trống", message());
        // Gives any request that would follow time to reach the server before the count is taken.
        Thread.sleep(200);
        assertEquals(sent, server.count("sendRequest"));
    }

    @Test
    public void aTransferTakesOnlyANumber() throws Exception {
        server.enterWorld(1);
        gameMenu("Xã hội", "Chuyển tiền");
        // An empty amount leaves the input box open as the dialog.
        type("");
        assertSame(GameMain.inputScreen, GameMain.dialog);
        // The box takes digits as typed (no multi-tap) and no letters.
        press('5');
        press('a');
        press('5');
        assertEquals("55", GameMain.inputScreen.inputField.getText());
        GameMain.inputScreen.leftCommand.action.execute();
        assertNotNull(server.waitFor("transferMoney amount=55"));
        gameMenu("Xã hội", "Chuyển tiền");
        type("abc");
        assertEquals("Bạn phải nhập số", message());
        // Neither the empty input nor the letters reached the server.
        assertEquals(1, server.count("transferMoney"));
    }

    @Test
    public void aGuildIsCreatedByNameThenGetsASloganAndIsLeft() throws Exception {
        server.enterWorld(2);
        gameMenu("Xã hội", "Bang hội");
        assertSame(GameMain.inputScreen, GameMain.dialog);
        // An empty name keeps the box open; only the second name is sent.
        type("");
        assertSame(GameMain.inputScreen, GameMain.dialog);
        type("Hac Long");
        assertNotNull(server.waitFor("send code=1 text=Hac Long"));
        final GuildScreen guild = GuildScreen.getInstance();
        // Waits for the guild screen to show the new guild's name with its one member.
        waitUntil("guild shown", new Condition() {
            public boolean holds() {
                return "Hac Long".equals(guild.title) && guild.items.size() == 1;
            }
        });
        GameMain.world.player.facing = 0;
        guild.leftCommand.action.execute();
        choose("Đặt slogan");
        type("Cung nhau");
        assertNotNull(server.waitFor("sendSlogan slogan=Cung nhau"));
        // Setting the slogan moves the guild screen to stage 1.
        assertEquals(1, guild.stage);
        guild.leftCommand.action.execute();
        choose("Danh sách thành viên");
        assertNotNull(server.waitFor("sendGuildAction guildId=2 action=0"));
        // After the member-list action is sent, the test waits until the world is the current
        // screen again.
        waitUntil("left", new Condition() {
            public boolean holds() {
                return GameMain.currentScreen == GameMain.world;
            }
        });
        // A name already taken is refused by the server.
        gameMenu("Xã hội", "Bang hội");
        type("Thiên Long");
        awaitMessage("Tên bang hội đã có");
    }

    @Test
    public void aPlayerPickedFromTheListAsksAndOnlyYesAnswers() throws Exception {
        server.enterWorld(2);
        gameMenu("Xã hội", "Người chơi");
        final PlayerListScreen players = (PlayerListScreen) awaitList(3);
        // Scrolling to the third player and waiting three frames lets the game loop update the
        // selection before the left command reads it.
        players.list.scrollTo(2);
        frames(3);
        assertEquals("Cungthu", players.selected.name);
        players.leftCommand.action.execute();
        // The request names character 2, the one entered, and the chosen player's id, 3.
        assertNotNull(server.waitFor("sendRequest charId=2 targetId=3"));
        ConfirmPopup popup = awaitPopup();
        // No closes it and sends nothing.
        popup.rightCommand.action.execute();
        assertNull(GameMain.dialog);
        // The No answer leaves the popup inactive, so the left command below can ask again.
        assertTrue(!popup.active);
        players.leftCommand.action.execute();
        popup = awaitPopup();
        // Fire on the first row is yes: the stored request goes back.
        press(key(Canvas.FIRE));
        assertNotNull(server.waitFor("send type=0 requestId=3 requestData=Cungthu"));
        // Exactly one answer was sent, so the earlier No sent nothing.
        assertEquals(1, server.count("send type=0"));
        awaitMessage("Đã kết bạn với Cungthu");
    }

    @Test
    public void deleteAllSendsThePlayersIdWithoutANameAndTheListComesBackEmpty() throws Exception {
        server.enterWorld(2);
        gameMenu("Xã hội", "Bạn bè");
        // Waits for any non-empty list, since character 2's row count can depend on what earlier
        // tests did.
        waitUntil("friends", new Condition() {
            public boolean holds() {
                return GameMain.currentScreen instanceof ListScreen && ((ListScreen) GameMain.currentScreen).items.size() > 0;
            }
        });
        GameMain.currentScreen.leftCommand.action.execute();
        choose("Xóa tất cả");
        GameMain.dialog.leftCommand.action.execute();
        assertNull(GameMain.dialog);
        // "Xóa tất cả" sends id 2, the character entered, with an empty text field.
        assertNotNull(server.waitFor("sendRequest id=2 type=-1 text= flag=1"));
        awaitList(0);
    }

    @Test
    public void theItemMenuAsksThePriceByIdForAStackAndByNameForAWornItem() throws Exception {
        server.enterWorld(1);
        gameMenu("Hành trang");
        // The bag opens on the screen that ChatScreen.current points to.
        ChatScreen bag = ChatScreen.current;
        // Second stack: item 10, asked by its id.
        press(key(Canvas.RIGHT));
        // RIGHT moves to the second stack, and the centre command opens that item's menu.
        bag.centerCommand.action.execute();
        choose("Chọn");
        choose("Hỏi giá");
        assertNotNull(server.waitFor("send code=14 value=10"));
        awaitMessage("Kiếm sắt: 1500 xu");
        // The worn tab's second item (Giáp da, no stack) goes by its name.
        GameMain.closeDialog();
        // '#' switches to the worn tab, where RIGHT selects its second item.
        press('#');
        press(key(Canvas.RIGHT));
        bag.centerCommand.action.execute();
        choose("Chọn");
        choose("Hỏi giá");
        assertNotNull(server.waitFor("send code=14 text=Giáp da"));
        awaitMessage("Giáp da: 1200 xu");
        GameMain.closeDialog();
    }

    @Test
    public void aCodeTypedAtAnNpcListsItsGiftsAndTheChosenOneIsSubmitted() throws Exception {
        server.enterWorld(1);
        // Focusing NPC 201 makes runSelected open that actor's menu rather than the game menu.
        GameMain.world.focus = (unnamed.Actor) GameMain.world.findActor(201);
        GameMain.world.runSelected();
        choose("Chọn");
        choose("Nhập mã");
        type("tanthu");
        waitUntil("codes", new Condition() {
            public boolean holds() {
                return ChatScreen.current != null && "Mã quà tặng".equals(ChatScreen.current.statusText);
            }
        });
        // Two gift entries are listed; RIGHT selects the second, and its id, 502, is what gets
        // submitted.
        assertEquals(2, GameCharacter.codeEntries.size());
        press(key(Canvas.RIGHT));
        ChatScreen.current.centerCommand.action.execute();
        assertNotNull(server.waitFor("submit code=502 flag=0"));
        awaitMessage("Đã nhận Vé quay số x1");
        GameMain.closeDialog();
    }

    @Test
    public void aChatTabIsFoundByItsNameInAnyCase() throws Exception {
        ChatManager chat = ChatManager.instance();
        // The tab may already exist from earlier tests, so the count is taken only after it is
        // opened.
        chat.open("Cungthu");
        Field f = ChatManager.class.getDeclaredField("tabs");
        f.setAccessible(true);
        int tabs = ((Vector) f.get(chat)).size();
        // A message from the same name in other letter case goes to the existing tab, and so does
        // opening "cungThu".
        chat.addMessage("CUNGTHU", "CUNGTHU: chao");
        chat.open("cungThu");
        assertEquals(tabs, ((Vector) f.get(chat)).size());
        // A name that differs in more than case opens one new tab.
        chat.addMessage("Phapsu99x", "x");
        assertEquals(tabs + 1, ((Vector) f.get(chat)).size());
    }

    private static ConfirmPopup awaitPopup() throws Exception {
        // Waits up to 15 s for the confirm popup to become the dialog, then returns it.
        waitUntil("asked", new Condition() {
            public boolean holds() {
                return GameMain.dialog instanceof ConfirmPopup;
            }
        });
        return (ConfirmPopup) GameMain.dialog;
    }
}
