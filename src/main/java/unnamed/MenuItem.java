package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled command: a PopupMenu row or a soft key. Choosing it runs action.
 */
public class MenuItem {
    /**
     * Public and mutable: MapPanel rewrites its soft key's label on every update.
     */
    public String label;
    public Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    /**
     * Icon hook, centred at (x, y). The plain item has no icon.
     */
    public void paint(Graphics g, int x, int y) {}
}
