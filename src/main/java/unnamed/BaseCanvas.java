/*
 * Base class for full-screen screens. show and enter make the screen GameMain's current screen in
 * full-screen mode. paint draws the world and the frame image first, and the inherited dialog
 * content is painted and ticked only while this screen is current.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas extends Dialog {
    public void update() {}

    public void show() {
        GameMain.currentScreen = this;
        GameMain.canvas.setFullScreenMode(true);
    }

    /**
     * previousCanvas is not used, so enter behaves exactly like show.
     */
    public void enter(BaseCanvas previousCanvas) {
        GameMain.currentScreen = this;
        GameMain.canvas.setFullScreenMode(true);
    }

    public boolean onKey(int key) {
        return false;
    }

    /**
     * Dialog content is painted only while this is the current screen, with no dialog open and the
     * menu hidden.
     */
    public void paint(Graphics graphics) {
        GameMain.paintWorld(graphics);
        // The frame image is anchored by its bottom-left corner, 3 pixels below statusY.
        graphics.drawImage(GameData.frameImage, 0, GameMain.statusY + 3, Graphics.LEFT | Graphics.BOTTOM);

        if (GameMain.currentScreen == this && GameMain.dialog == null && !GameMain.menu.visible) {
            super.paint(graphics);
        }
    }

    public void updateInput() {}

    public void tick() {
        // Only the current screen ticks its dialog content, so a screen left underneath another
        // one stays frozen.
        if (GameMain.currentScreen == this) {
            super.tick();
        }
    }

    public void onPointer(int x, int y, int phase) {}

    public static short SOFT_KEY_BAR_HEIGHT = 17;
    /**
     * Row height is the first font's height plus 6 pixels of padding.
     */
    public static final int ROW_HEIGHT = FontLib.fonts[0].getHeight() + 6;
}
