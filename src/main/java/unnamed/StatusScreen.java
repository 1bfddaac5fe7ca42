/*
 * Singleton canvas that paints the world target's name and HP. It closes itself through its own
 * Đóng command, because the screen is also its own Action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Status of the world's current target: name and health. Đóng returns to the world.
 */
public final class StatusScreen extends BaseCanvas implements Action {
    private static StatusScreen instance;

    public static StatusScreen getInstance() {
        if (instance == null) {
            instance = new StatusScreen();
        }
        return instance;
    }

    private StatusScreen() {
        rightCommand = new MenuItem("Đóng", this);
    }

    /** Đóng. */
    public void execute() {
        GameMain.closeScreen();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Actor target = GameMain.world.target;
        // With no target, only the base canvas is drawn.
        if (target == null) {
            return;
        }
        int top = 20;
        int row = BaseCanvas.ROW_HEIGHT;
        // The name is centred on the title row; HP goes two rows lower at the left margin.
        FontLib.titleFont.drawString(g, target.getName(), GameMain.centerX, top, 2);
        FontLib.mainFont.drawString(g, "HP: " + target.hp, 10, top + row * 2, 0);
    }
}
