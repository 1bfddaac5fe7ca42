package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The pause screen of the game. Paused, the world stops; Tiếp tục resumes it and Lưu saves the
 * settings and returns to the game (only while paused and not busy, otherwise the world is shown
 * again).
 */
public final class Scene extends BaseCanvas implements Action {
    /**
     * One shared pause screen, built on first use.
     */
    private static Scene instance;

    public MenuItem saveName;
    public MenuItem saveText;
    public Action onSave;
    /** Shown when saving is not allowed. */
    public BaseCanvas fallbackScreen;
    private boolean paused;

    public static Scene getInstance() {
        if (instance == null) {
            instance = new Scene();
        }
        return instance;
    }

    private Scene() {
        onSave = this;
        // Taken at construction; a later GameMain.world is not picked up here.
        fallbackScreen = GameMain.world;
    }

    public void pause() {
        // These three flags move together; resume clears the same three.
        paused = true;
        GameMain.paused = true;
        GameMain.world.paused = true;
        // The commands are rebuilt on each pause.
        leftCommand = new MenuItem("Tiếp tục", new ResumeCallback(this));
        // Fire: back to the still paused world in the other view (full screen or compact).
        centerCommand = new MenuItem("Toàn màn hình", new ToggleScreenAction());
        rightCommand = new MenuItem("Lưu", new SaveOrExitCallback(this));
        show();
    }

    public void resume() {
        paused = false;
        GameMain.paused = false;
        GameMain.world.paused = false;
        GameMain.closeScreen();
    }

    static boolean canSave(Scene scene) {
        return scene.paused;
    }

    static void prepareSave(Scene scene) {
        scene.saveName = new MenuItem("Đang lưu", new NoopAction());
        scene.saveText = null;
    }

    /** onSave: writes the settings and goes back to the game. */
    public void execute() {
        Settings.save();
        // resume closes this screen, so a save also unpauses the game.
        resume();
    }

    public void paint(Graphics g) {
        super.paint(g);
        FontLib.titleFont.drawString(g, "Tạm dừng", GameMain.centerX, GameMain.centerY, 2);
    }
}
