package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The popup list of MenuItems (GameMain.menu). Up and down move the selection; the left soft key
 * or fire runs the selected row (MenuSelectTask), the right soft key closes (MenuCloseTask).
 * Menus of type 0 open above the left soft key, the others (3, the add-on menus) in the middle
 * of the screen.
 */
public class PopupMenu extends Dialog {
    public boolean visible;
    /**
     * -1 means no row is selected, which is what an empty list gets.
     */
    public int selectedIndex = -1;
    public Vector items = new Vector();
    public int menuType;

    /**
     * First row drawn, so the selection stays inside the rows that fit on the screen.
     */
    private int firstRow;

    public PopupMenu() {
        leftCommand = new MenuItem("Chọn", new MenuSelectTask(this));
        centerCommand = new MenuItem("", new MenuSelectTask(this));
        rightCommand = new MenuItem("Đóng", new MenuCloseTask(this));
    }

    /**
     * Shows the rows with the first one selected; an empty list has no selection (-1).
     */
    public void showMenu(Vector items, int type) {
        this.items = items;
        menuType = type;
        selectedIndex = items.size() > 0 ? 0 : -1;
        firstRow = 0;
        visible = true;
    }

    public void close() {
        visible = false;
    }

    public void update() {
        tick();
    }

    public void handleKey(int keyCode) {
        int size = items.size();
        // With no rows, keys are ignored and selectedIndex stays -1.
        if (size == 0) {
            return;
        }
        int gameAction = 0;
        try {
            // getGameAction throws for a code that is not a key; such a key then does nothing.
            gameAction = GameMain.canvas.getGameAction(keyCode);
        } catch (Exception e) {
        }
        // Up from the first row wraps to the last, and down from the last wraps to the first.
        if (gameAction == Canvas.UP) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = size - 1;
            }
        } else if (gameAction == Canvas.DOWN) {
            selectedIndex++;
            if (selectedIndex >= size) {
                selectedIndex = 0;
            }
        }
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        int size = items.size();
        int rowHeight = BaseCanvas.ROW_HEIGHT;
        // Rows with an icon (MenuItem subclasses) get a 20-pixel column on the left.
        int iconWidth = 0;
        // The text column is at least 60 pixels wide, even for short labels.
        int textWidth = 60;
        for (int i = 0; i < size; i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (item.getClass() != MenuItem.class) {
                iconWidth = 20;
            }
            int w = FontLib.mainFont.stringWidth(item.label);
            if (w > textWidth) {
                textWidth = w;
            }
        }
        // 8 pixels of margin on each side: icons plus a 70-pixel label give 20 + 70 + 16 = 106,
        // capped at screenWidth - 10.
        int width = iconWidth + textWidth + 16;
        if (width > GameMain.screenWidth - 10) {
            width = GameMain.screenWidth - 10;
        }
        // Rows that fit above the soft key bar with 16 pixels to spare: a 320-pixel screen, a
        // 30-pixel bar and 20-pixel rows give (320 - 30 - 16) / 20 = 13.
        int maxRows = (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT - 16) / rowHeight;
        int rows = size < maxRows ? size : maxRows;
        // Scrolls only as far as needed to keep the selection in view: row 15 of 20 with 13 rows
        // shown gives firstRow 3.
        if (selectedIndex < firstRow) {
            firstRow = selectedIndex;
        } else if (selectedIndex >= firstRow + rows) {
            firstRow = selectedIndex - rows + 1;
        }
        // An empty list has selectedIndex -1, which would otherwise make firstRow negative.
        if (firstRow < 0) {
            firstRow = 0;
        }
        // 4 pixels of padding above and below the rows, matching the clip below.
        int height = rows * rowHeight + 8;
        int left;
        int top;
        if (menuType == 0) {
            left = 2;
            top = GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT - height - 2;
        } else {
            left = GameMain.centerX - width / 2;
            top = (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT - height) / 2;
        }
        GameData.drawPanel(g, left, top, width, height);
        // The clip keeps the rows and the highlight inside the panel's 4-pixel top and bottom
        // padding.
        g.setClip(left, top + 4, width, height - 8);
        for (int r = 0; r < rows && firstRow + r < size; r++) {
            int i = firstRow + r;
            MenuItem item = (MenuItem) items.elementAt(i);
            int rowY = top + 4 + r * rowHeight;
            if (i == selectedIndex) {
                g.setColor(0x805020);
                g.fillRect(left + 3, rowY, width - 6, rowHeight);
            }
            // The icon is centred in the icon column, and the label starts just after it.
            item.paint(g, left + 4 + iconWidth / 2, rowY + rowHeight / 2);
            FontLib.mainFont.drawString(g, item.label, left + 8 + iconWidth,
                rowY + (rowHeight - FontLib.mainFont.getHeight()) / 2, 0);
        }
        // Dialog's own drawing comes last, on top of the menu.
        super.paint(g);
    }
}
