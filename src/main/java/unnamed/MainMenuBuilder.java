package unnamed;

import java.util.Vector;

public final class MainMenuBuilder implements Action {

    static {
        new ScreenStarter(GameMain.hud);
    }

    public MainMenuBuilder() {
    }

    @Override
    public final void execute() {
        Vector items = new Vector();
        items.addElement((new MenuItem("Luyện đồ", new TrainScreen(GameMain.hud))));
        items.addElement((new MenuItem("Luyện đồ tự động", new AutoMapAction(GameMain.hud))));
        items.addElement((new MenuItem("Cộng thuộc tính", new AttributeTabAction(GameMain.hud))));
        items.addElement((new MenuItem("Nghiền bột", new GrindScreen(GameMain.hud))));
        items.addElement((new MenuItem("Khóa đồ thú", new LockPetAction(GameMain.hud))));
        items.addElement((new MenuItem("Đục lỗ", new HoleScreen(GameMain.hud))));
        items.addElement((new MenuItem("Khảm", new ExploreCommand(GameMain.hud))));
        items.addElement((new MenuItem("Hợp thành", new MergeScreen())));
        items.addElement((new MenuItem("Thêm dòng", new AddLineScreen(GameMain.hud))));
        items.addElement((new MenuItem("Đăng xuất", new LogoutScreen())));
        GameMain.menu.open(items, 3);
    }

}
