/*
 * Action that builds the main menu. execute fills a Vector with eleven MenuItem entries and passes
 * them to GameMain.menu.showMenu with 3. Each entry pairs a label with the screen or action it
 * opens. The static block constructs a ScreenStarter on the world once, when the class is
 * initialised.
 */
package unnamed;

import java.util.Vector;

public final class MainMenuBuilder implements Action {

    static {
        // The new ScreenStarter is not stored; only its constructor's effects remain.
        new ScreenStarter(GameMain.world);
    }

    public MainMenuBuilder() {
    }

    @Override
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Luyện đồ", new TrainScreen(GameMain.world)));
        items.addElement(new MenuItem("Luyện đồ tự động", new AutoMapAction(GameMain.world)));
        items.addElement(new MenuItem("Cộng thuộc tính", new AttributeTabAction(GameMain.world)));
        items.addElement(new MenuItem("Nghiền bột", new GrindScreen(GameMain.world)));
        items.addElement(new MenuItem("Khóa đồ thú", new LockPetAction(GameMain.world)));
        items.addElement(new MenuItem("Khóa trang bị", new LockEquipAction(GameMain.world)));
        items.addElement(new MenuItem("Đục lỗ", new HoleScreen(GameMain.world)));
        items.addElement(new MenuItem("Khảm", new ExploreCommand(GameMain.world)));
        items.addElement(new MenuItem("Hợp thành", new MergeScreen()));
        items.addElement(new MenuItem("Thêm dòng", new AddLineScreen(GameMain.world)));
        items.addElement(new MenuItem("Đăng xuất", new LogoutScreen()));
        // Entries appear in the order they were added above.
        GameMain.menu.showMenu(items, 3);
    }

}
