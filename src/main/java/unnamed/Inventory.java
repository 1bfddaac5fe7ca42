package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The lucky-wheel bag: items (Item) from the server and the selected one. Its screen lists the
 * items; "Quay" opens the wheel with the selected item, "Làm mới" resets the choice, "Đóng" goes
 * back to the world with the choice reset (the items stay for the next spin).
 */
public final class Inventory {
    private static Inventory inventory;
    /**
     * Static, so the items outlive the screen; clearAll resets only the choice.
     */
    public static Vector items = new Vector();
    public static int selectedIndex = 0;
    public BaseCanvas dialog;

    public static Inventory getInstance() {
        if (inventory == null) {
            inventory = new Inventory();
        }
        return inventory;
    }

    private Inventory() {
        dialog = new ListCanvas();
        dialog.leftCommand = new MenuItem("Quay", new SpinCallback(this));
        dialog.centerCommand = new MenuItem("Làm mới", new ResetCallback(this));
        dialog.rightCommand = new MenuItem("Đóng", new ClearCallback(this));
    }

    /**
     * Keeps the selection inside the list after the items changed.
     */
    public void refresh() {
        // Order matters: with no items the first step gives -1 and the second brings it back to 0,
        // so the index is 0 on an empty list too.
        if (selectedIndex >= items.size()) {
            selectedIndex = items.size() - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
    }

    /**
     * Back to the first item.
     */
    public void reset() {
        selectedIndex = 0;
    }

    /**
     * Clears the choice and returns to the world; the items the server sent stay for the next opening.
     */
    public static void clearAll() {
        selectedIndex = 0;
        GameMain.world.show();
    }

    /**
     * Lists the items; up/down move the selection.
     */
    private static final class ListCanvas extends BaseCanvas {
        public final void tick() {
            // Keys move the selection only while this list is on top and has items, which also
            // keeps the modulo off zero.
            if (GameMain.currentScreen == this && items.size() > 0) {
                if (GameMain.isKeyPressed(2)) {
                    // Adding size - 1 before the modulo wraps up from the first item to the last
                    // instead of going negative; e.g. size 5: (0 + 4) % 5 = 4.
                    selectedIndex = (selectedIndex + items.size() - 1) % items.size();
                }
                if (GameMain.isKeyPressed(8)) {
                    selectedIndex = (selectedIndex + 1) % items.size();
                }
            }
            // The base tick runs every frame, whether or not the keys were read.
            super.tick();
        }

        public final void paint(Graphics g) {
            super.paint(g);
            int rowHeight = 22;
            // The panel grows with the list: 22 px per row plus 30 for the title and margins; 5
            // items give 140.
            int height = items.size() * rowHeight + 30;
            // Centred vertically.
            int top = (GameMain.screenHeight - height) / 2;
            GameData.drawPanel(g, 10, top, GameMain.screenWidth - 20, height);
            FontLib.titleFont.drawString(g, "Vật phẩm quay số", GameMain.centerX, top + 4, 2);
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) items.elementAt(i);
                int y = top + 24 + i * rowHeight;
                if (i == selectedIndex) {
                    g.setColor(0x6b4f1d);
                    g.fillRect(14, y, GameMain.screenWidth - 28, rowHeight);
                }
                // Icon centred at x 26 in the middle of the row, name from x 40.
                item.draw(g, 26, y + rowHeight / 2);
                FontLib.font.drawString(g, item.name, 40, y + 4, 0);
            }
        }
    }
}
