package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scrolling selectable list of rows taken from a Vector (each row shows its element as text).
 * Up and down (key indexes 2 and 8) move the selection and the view follows it. A selection that
 * arrives later (from the server) is put in pendingIndex and applied by scrollTo.
 */
public class ScrollList {
    public int x, y, width;
    public int selectedIndex;
    public int pendingIndex = -1;
    public int itemCount;
    public int maxScroll;
    public int itemHeight;
    public int viewHeight;
    public int scrollY;
    public Vector source;

    /**
     * Copy of source: changes to the Vector show only after refresh.
     */
    private Object[] items = new Object[0];

    public ScrollList(Vector source, int x, int y, int width, int viewHeight, int itemHeight) {
        this.source = source;
        this.x = x;
        this.y = y;
        this.width = width;
        this.viewHeight = viewHeight;
        this.itemHeight = itemHeight;
        refresh();
    }

    /**
     * Rebuilds the rows from source and keeps the selection inside them.
     */
    public void refresh() {
        items = new Object[source.size()];
        source.copyInto(items);
        itemCount = items.length;
        // 10 rows of 16 pixels in a 100-pixel view give 160 - 100 = 60 of scroll; a list shorter
        // than the view cannot scroll.
        maxScroll = itemCount * itemHeight - viewHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // An empty list ends with selectedIndex 0 after the next check, with no row behind it.
        if (selectedIndex >= itemCount) {
            selectedIndex = itemCount - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        clampScroll();
    }

    /**
     * Selection back on the first row, at the top.
     */
    public void reset() {
        selectedIndex = 0;
        pendingIndex = -1;
        scrollY = 0;
    }

    /**
     * Selects the row index and centres it (ScrollToSelectionTask); -1 refreshes the world
     * instead.
     */
    public void scrollTo(int index) {
        // Stored before the task runs, because the task works from pendingIndex.
        pendingIndex = index;
        new ScrollToSelectionTask(this).execute();
        // Clamped again in case the centring went past either end.
        clampScroll();
    }

    /**
     * Sets a new source and rebuilds the rows (RefreshListTask).
     */
    public void setItems(Vector v) {
        source = v;
        new RefreshListTask(this).execute();
    }

    public void update() {
        // With no rows, keys are ignored and the selection does not wrap.
        if (itemCount == 0) {
            return;
        }
        boolean moved = false;
        if (GameMain.isKeyPressed(2)) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = itemCount - 1;
            }
            moved = true;
        } else if (GameMain.isKeyPressed(8)) {
            selectedIndex++;
            if (selectedIndex >= itemCount) {
                selectedIndex = 0;
            }
            moved = true;
        }
        if (moved) {
            // Moves the view as little as needed: row 7, 16-pixel rows, a 100-pixel view and
            // scrollY 0 give 8 * 16 - 100 = 28.
            if (selectedIndex * itemHeight < scrollY) {
                scrollY = selectedIndex * itemHeight;
            } else if ((selectedIndex + 1) * itemHeight > scrollY + viewHeight) {
                scrollY = (selectedIndex + 1) * itemHeight - viewHeight;
            }
            clampScroll();
        }
    }

    public void paint(Graphics g) {
        // The caller's clip is saved here and restored at the end.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(x, y, width, viewHeight);
        // Only rows that touch the view are drawn: scrollY 28, 16-pixel rows and a 100-pixel view
        // give rows 1 to 8.
        int first = scrollY / itemHeight;
        int last = (scrollY + viewHeight) / itemHeight + 1;
        if (last > itemCount) {
            last = itemCount;
        }
        for (int i = first; i < last; i++) {
            int rowY = y + i * itemHeight - scrollY;
            if (i == selectedIndex) {
                g.setColor(0x805020);
                g.fillRect(x, rowY, width, itemHeight);
            }
            FontLib.mainFont.drawString(g, String.valueOf(items[i]), x + 4,
                rowY + (itemHeight - FontLib.mainFont.getHeight()) / 2, 0);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    private void clampScroll() {
        if (scrollY > maxScroll) {
            scrollY = maxScroll;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    /**
     * Returns the internal array itself, so a caller's writes change the drawn rows.
     */
    static Object[] itemsOf(ScrollList list) {
        return list.items;
    }

    static void refreshList(ScrollList list) {
        list.refresh();
    }
}
