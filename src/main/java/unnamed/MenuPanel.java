/*
 * Draws a command list in the right two-thirds of the screen and moves a wrapping selection with
 * the keys. open sets the actor and the starting row. update reads keys each frame and runs the
 * chosen row's action. paint draws the title and the rows, then the ContentPanel content in the
 * space left below them. close clears Camera.currentScreen only while this panel is the open one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A tab page of the game screen (Camera.tabA/tabB/tabC): a title and command rows for an
 * actor, opened at the row used last. Camera.currentScreen holds the open tab; the owner
 * calls update() and paint(g) while it is set. Fire runs the row's action.
 */
public class MenuPanel extends ContentPanel {
    public String title;
    public Vector items;
    public int selectedIndex;
    public Actor actor;
    public int spawn;

    public MenuPanel(String title, Vector items, ListScreen content) {
        super(content);
        this.title = title;
        this.items = items;
        if (content != null) {
            // The refresh row is appended to the caller's own vector, after any rows already in
            // it.
            items.addElement(new MenuItem("Làm mới", new ReloadTask(this)));
        }
    }

    public void open(Actor actor, int spawn, int index) {
        this.actor = actor;
        this.spawn = spawn;
        // An index past the last row, such as 5 with 3 rows, falls back to the first row.
        selectedIndex = index < items.size() ? index : 0;
    }

    public void close() {
        // Closing a panel that is not the open one leaves the open tab in place.
        if (Camera.currentScreen == this) {
            Camera.currentScreen = null;
        }
    }

    public void update() {
        // With no rows the modulo below would divide by zero, so keys are ignored.
        if (items.size() == 0) {
            return;
        }
        if (GameMain.isKeyPressed(2)) {
            // Adding size before subtracting keeps the index from going negative: with 3 rows, 0
            // goes to (0 + 3 - 1) % 3 = 2, the last row.
            selectedIndex = (selectedIndex + items.size() - 1) % items.size();
        }
        if (GameMain.isKeyPressed(8)) {
            selectedIndex = (selectedIndex + 1) % items.size();
        }
        if (GameMain.isKeyPressed(5)) {
            ((MenuItem) items.elementAt(selectedIndex)).action.execute();
        }
    }

    public void paint(Graphics g) {
        Font font = Font.getDefaultFont();
        int rowHeight = font.getHeight() + 2;
        int width = GameMain.screenWidth * 2 / 3;
        int x = GameMain.screenWidth - width - 2;
        int y = 2;
        g.setFont(font);
        g.setColor(0x202838);
        g.fillRect(x, y, width, (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - 4);
        g.setColor(0xffff80);
        g.drawString(title, x + width / 2, y + 1, Graphics.TOP | Graphics.HCENTER);
        y += rowHeight + 2;
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (i == selectedIndex) {
                g.setColor(0xe8c060);
                g.fillRect(x + 1, y, width - 2, rowHeight);
                g.setColor(0);
            } else {
                g.setColor(0xffffff);
            }
            g.drawString(item.label, x + 4, y + 1, Graphics.TOP | Graphics.LEFT);
            item.paint(g, x + width - 10, y + rowHeight / 2);
            y += rowHeight;
        }
        // The content starts just below the last row; the last argument is how many font lines fit
        // between there and the soft key bar, less one.
        paintContent(g, x + 4, y + 2, ((GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT) - y) / font.getHeight() - 1);
    }
}
