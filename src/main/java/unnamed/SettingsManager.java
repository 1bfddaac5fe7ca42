/*
 * Singleton settings screen over the two arrays of Settings.values, with the page choosing which
 * array is edited. Up and down wrap the cursor over the array and reload the pending value from
 * it. Left and right change only that pending value. Each change rebuilds the centre "Đặt" command
 * around the new value, and the value is stored only when that command runs. setCamera must come
 * before Đóng, since Đóng refreshes that camera and then closes the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The paged settings screen of the mod menu: 0 add attributes, 1 auto item training, 2 lock pet
 * items, 3 lock equipment. Up/down pick a row, left/right change its value, the centre key sets
 * it (saved at once) and Đóng returns to the world. Pages 0 and 1 edit the first values, pages 2
 * and 3 the second ones.
 */
public final class SettingsManager extends BaseCanvas implements Action {
    private static SettingsManager instance;

    public String title = "";
    private Camera camera;
    private byte page;
    private int cursor;
    /**
     * Pending value for the row under the cursor, drawn as "< value >".
     */
    private int value;

    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SettingsManager() {
        rightCommand = new MenuItem("Đóng", this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void open(byte page, boolean flag) {
        this.page = page;
        cursor = 0;
        GameMain.closeMenu();
        select(0);
        show();
    }

    private boolean isFirst() {
        return page < 2;
    }

    private int[] values() {
        return isFirst() ? Settings.values.firstValues : Settings.values.secondValues;
    }

    private void select(int row) {
        cursor = row;
        value = values()[cursor];
        updateCommand();
    }

    private void updateCommand() {
        // A new action is built on every change because it holds the value it was given. Without
        // the rebuild, "Đặt" would set an old value.
        centerCommand = new MenuItem("Đặt", new SetValueAction(Settings.values, isFirst(), cursor, value));
    }

    /** Đóng. */
    public void execute() {
        camera.refresh();
        GameMain.closeScreen();
    }

    public void updateInput() {
        int rows = values().length;
        if (GameMain.isKeyPressed(2)) {
            // Adding rows - 1 keeps the index from going negative. With 5 rows, cursor 0 moves up
            // to 4.
            select((cursor + rows - 1) % rows);
        } else if (GameMain.isKeyPressed(8)) {
            select((cursor + 1) % rows);
        } else if (GameMain.isKeyPressed(4)) {
            value--;
            updateCommand();
        } else if (GameMain.isKeyPressed(6)) {
            value++;
            updateCommand();
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        int row = BaseCanvas.ROW_HEIGHT;
        FontLib.titleFont.drawString(g, title, GameMain.centerX, 4, 2);
        int[] v = values();
        for (int i = 0; i < v.length; i++) {
            int top = 8 + row * (i + 1);
            // Drawing stops at the first row that would reach the soft key bar above statusY.
            if (top + row > GameMain.statusY - BaseCanvas.SOFT_KEY_BAR_HEIGHT) {
                break;
            }
            if (i == cursor) {
                g.setColor(0x666600);
                g.fillRect(4, top - 2, GameMain.screenWidth - 8, row);
            }
            // Labels for first-value pages come from ItemTable row 1 and for second-value pages
            // from row 0, the same pairing Settings.load uses. A missing entry or key shows "Ô n"
            // instead.
            StatEntry entry = ItemTable.rows[isFirst() ? 1 : 0][i];
            String name = entry != null && entry.key != null ? entry.key : "Ô " + (i + 1);
            FontLib.mainFont.drawString(g, name + ": " + (i == cursor ? "< " + value + " >" : String.valueOf(v[i])),
                    10, top, 0);
        }
    }
}
