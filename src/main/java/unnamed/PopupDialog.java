/*
 * Holds a single modal dialog drawn over the screen that was showing before it. That screen keeps
 * its input updates (unless it is the root screen) and is painted first and dimmed. The panel,
 * title and optional popup Screen are then drawn at the offset set by init(). init() sets the
 * geometry, title and left command, and fixes the right command to a close action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupDialog extends BaseCanvas
{
    /**
     * Shared instance created on first use by getInstance().
     */
    public static PopupDialog instance;
    /**
     * Content Screen that receives update, key and paint calls from this dialog. Null leaves the
     * panel empty.
     */
    public Screen popup;
    private BaseCanvas previousScreen;
    private int left, top, width, height;
    public int fontIndex;
    private String title;

    public static PopupDialog getInstance()
    {
        if(instance == null)
            return (instance = new PopupDialog ());
        else
            return instance;
    }

    public final void show()
    {
        // Showing the dialog again while it is current keeps the screen beneath it instead of
        // recording itself.
        if( GameMain.currentScreen != this)
            previousScreen = GameMain.currentScreen;
        super.show();
    }

    public final void init( int x , int y , int w , int h , String title , MenuItem item )
    {
    	// Each init() goes back to the title font. Callers set fontIndex after init() to use
    	// fonts[0].
    	fontIndex = 0;
        left = x;
        top = y;
        width = w;
        height = h;
        this.title = title;
        super.leftCommand = item;
        super.rightCommand = new MenuItem ( "Đóng" , new ClosePopupAction(this) );
    }

    public final void updateInput()
    {
        // Lets the screen beneath keep animating unless it is the root screen.
        if( previousScreen != GameMain.rootScreen )
            previousScreen.updateInput();
        if( popup != null)
            popup.update();
    }

    public final boolean onKey( int keycode )
    {
        if( popup != null)
            popup.handleKey( keycode );
        // A typed 5 is also the centre key (the field's "Xóa"), which would delete it again.
        if( keycode == '5' ) GameMain.keyPressed[5] = false;
        // Returning false here happens for every key, after the popup has handled it.
        return false;
    }

    public final void paint( Graphics g )
    {
        previousScreen.paint( g );
        GameMain.dimBackground( g );
        // Everything drawn after this is relative to the panel's top-left corner.
        g.translate( left, top );
        GameData.drawPanel( g , 0 , 0 , width, height );
        if(fontIndex == 0)
        	FontLib.titleFont.drawString( g, title, width / 2, 3, 2 );
        else
        	FontLib.fonts[0].drawString(g, title, width / 2, 6, 2);
        if( popup != null)
            popup.paint( g );
        super.paint( g );
    }

    public final void enter(BaseCanvas bc)
    {
        previousScreen = bc;
        super.enter(bc);
    }

    static BaseCanvas previousScreenOf( PopupDialog dialog )
    {
        return dialog.previousScreen;
    }

}
