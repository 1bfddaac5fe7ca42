package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Content view drawn inside PopupDialog, translated to the popup's top-left corner.
 */
public abstract class Screen {
    /**
     * The other hooks do nothing by default, so a view only has to paint.
     */
    public abstract void paint(Graphics g);

    /**
     * Per frame, from PopupDialog.updateInput.
     */
    public void update() {}

    /**
     * Raw key code, from PopupDialog.onKey.
     */
    public void handleKey(int keyCode) {}

    /**
     * Called when the view is installed in the popup.
     */
    public void onActivate() {}
}
