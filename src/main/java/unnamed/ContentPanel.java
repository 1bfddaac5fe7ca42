package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A panel of the game screen that can show a list screen's rows inside it (content). Its
 * "Làm mới" row runs ReloadTask, which reloads that content.
 */
public class ContentPanel {
    public ListScreen content;

    public ContentPanel(ListScreen content) {
        this.content = content;
    }

    /**
     * Draws the content's rows from y down, at most rows of them; returns the y below them.
     */
    public int paintContent(Graphics g, int x, int y, int rows) {
        // Nothing is drawn and y comes back unchanged.
        if (content == null) {
            return y;
        }
        Font font = Font.getDefaultFont();
        g.setColor(0xc0c0c0);
        // An empty list shows the notice as one row, even when rows is 0.
        if (content.items.size() == 0) {
            g.drawString("Danh sách trống", x, y, Graphics.TOP | Graphics.LEFT);
            return y + font.getHeight();
        }
        // A rows of 0 or less draws nothing; a shorter list stops at its end.
        for (int i = 0; i < rows && i < content.items.size(); i++) {
            g.drawString(content.rowText(content.items.elementAt(i)), x, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
        return y;
    }
}
