package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Guide (tutorial) text, a page at a time. "Tiếp" turns the page (the screen is its own
 * Action); "Đóng" runs ClearAction, which ends the guide battle and resets the guide.
 * Open with new GuideScreen(lines).show().
 */
public final class GuideScreen extends BaseCanvas implements Action {
    /**
     * Guide step reached; the server sends the text of each step.
     */
    public static int step;

    public String[] lines;
    private int first;

    public GuideScreen(String[] lines) {
        this.lines = lines;
        // Each new guide screen counts as the next step; reset() sets the count back to 0.
        ++step;
        leftCommand = new MenuItem("Tiếp", this);
        rightCommand = new MenuItem("Đóng", new ClearAction(this));
    }

    /**
     * After ClearAction emptied the world: back to it, and the map is asked for again.
     */
    public static void reset() {
        step = 0;
        GameMain.closeScreen();
        // Asks for the current map again, so the emptied world is filled back.
        EventSender.getInstance().loadMap((byte) 0, (short) GameMain.world.mapId);
    }

    private int pageRows() {
        // Rows that fit above the soft-key bar with 4 px margins, each a font height plus 2 px;
        // e.g. height 320, bar 20, font 16: (320 - 20 - 8) / 18 = 16.
        int rows = ((GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - 8) / (Font.getDefaultFont().getHeight() + 2);
        // At least one row, so a page turn always moves on, even on a tiny screen.
        return rows < 1 ? 1 : rows;
    }

    /**
     * Next page; past the last page the guide closes.
     */
    public void execute() {
        // On the last page, or with no text, "Tiếp" does what "Đóng" does.
        if (lines == null || first + pageRows() >= lines.length) {
            rightCommand.action.execute();
            return;
        }
        first += pageRows();
    }

    public void updateInput() {
        if (lines == null) {
            return;
        }
        // Up and down scroll one line at a time, never before the first line or past the last full
        // page.
        if (GameMain.isKeyPressed(2) && first > 0) {
            --first;
        }
        if (GameMain.isKeyPressed(8) && first + pageRows() < lines.length) {
            ++first;
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (lines == null) {
            return;
        }
        Font font = Font.getDefaultFont();
        g.setFont(font);
        g.setColor(0x182030);
        g.fillRect(0, 0, GameMain.screenWidth, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT));
        g.setColor(0xffffff);
        int rows = pageRows();
        for (int i = 0; i < rows && first + i < lines.length; i++) {
            g.drawString(lines[first + i], 4, 4 + i * (font.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
        }
    }
}
