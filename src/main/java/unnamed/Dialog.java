package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen and overlay: three soft-key commands drawn in the bottom bar. The left
 * soft key (key index 12) runs leftCommand, fire (5) runs centerCommand and the right soft key
 * (13) runs rightCommand. A null slot draws nothing and ignores its key.
 */
public abstract class Dialog {
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;
    /**
     * The screen whose list is refreshed after a guild is created (SubmitGuildNameAction).
     */
    public GuildScreen guildScreen;
    /**
     * Set when the view toggles between full screen and compact while a text field is shown
     * (ToggleFullScreenAction); the next paint lays the dialog out again for the new size.
     */
    public boolean dirty;

    /**
     * Draws the labels of the three soft keys in the bar at the bottom of the screen, which is
     * BaseCanvas.SOFT_KEY_BAR_HEIGHT (17) pixels high.
     */
    public void paint(Graphics g) {
        // Cleared before layout, so a layout that sets dirty again runs once more on the next
        // paint.
        if (dirty) {
            dirty = false;
            layout();
        }
        // Subclasses call this last, often still translated and clipped to their own panel.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // Centres the text in the bar: with a 13 px font, 17 - 13 = 4, so 2 px sit above it.
        int y = GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT + (BaseCanvas.SOFT_KEY_BAR_HEIGHT - FontLib.mainFont.getHeight()) / 2;
        if (leftCommand != null) {
            drawLabel(g, leftCommand.label, 3, y, 0);
        }
        if (centerCommand != null) {
            drawLabel(g, centerCommand.label, GameMain.centerX, y, 2);
        }
        if (rightCommand != null) {
            drawLabel(g, rightCommand.label, GameMain.screenWidth - 3, y, 1);
        }
    }

    /**
     * A label on a dark plate, so it reads over the world; align 0 left, 1 right, 2 centre.
     */
    private static void drawLabel(Graphics g, String label, int x, int y, int align) {
        // An empty label draws no plate either.
        if (label.length() == 0) {
            return;
        }
        int w = FontLib.mainFont.stringWidth(label);
        // The text's left edge: for example, w 40 centred at 120 starts at 100.
        int left = align == 0 ? x : align == 1 ? x - w : x - w / 2;
        g.setColor(0x202020);
        // The plate is 2 px wider on each side and 1 px taller above and below.
        g.fillRect(left - 2, y - 1, w + 4, FontLib.mainFont.getHeight() + 2);
        FontLib.mainFont.drawString(g, label, x, y, align);
    }

    /**
     * Soft-key handling, once a frame: a pressed soft key is consumed and its command runs.
     */
    public void tick() {
        // At most one command runs per frame, and the other pressed keys stay set for the next. A
        // key whose slot is null is not consumed.
        if (GameMain.keyPressed[12] && leftCommand != null) {
            GameMain.keyPressed[12] = false;
            leftCommand.action.execute();
        } else if (GameMain.keyPressed[5] && centerCommand != null) {
            GameMain.keyPressed[5] = false;
            centerCommand.action.execute();
        } else if (GameMain.keyPressed[13] && rightCommand != null) {
            GameMain.keyPressed[13] = false;
            rightCommand.action.execute();
        }
    }

    public void update() {}

    /**
     * Places the dialog's parts for the current screen size (MessageDialog moves its field).
     */
    public void layout() {}

    public void handleKey(int keyCode) {}
}
