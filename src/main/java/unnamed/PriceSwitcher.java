/*
 * Screen with two price panels, sell and bid. Only one is active at a time, and pressing game key
 * 2 or 8 switches which one is active and makes its soft key the dialog's centre command. Both
 * panels get every update and key press.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PriceSwitcher extends Screen
{
    private final MapPanel sellPanel;
    private final MapPanel bidPanel;

    PriceSwitcher( MapPanel sell , MapPanel bid )
    {
        sellPanel = sell;
        bidPanel = bid;
    }

    public final void update()
    {
        if( GameMain.isKeyPressed( 2 ) || GameMain.isKeyPressed( 8 ) )
        {
            if( sellPanel.active )
            {
                sellPanel.active = false;
                bidPanel.active = true;
                // The centre command follows the active panel, so the action it runs matches the
                // panel being edited.
                PopupDialog.getInstance().centerCommand = bidPanel.softKey;
            } else
            {
                sellPanel.active = true;
                bidPanel.active = false;
                PopupDialog.getInstance().centerCommand = sellPanel.softKey;
            }
        }
        sellPanel.update();
        bidPanel.update();
    }

    public final void handleKey( int i )
    {
        sellPanel.keyPressed( i );
        bidPanel.keyPressed( i );
    }

    public final void paint( Graphics g )
    {
        FontLib.labelFont.drawString( g , "Giá bán" , 10 , 26 , 0 );
        FontLib.labelFont.drawString( g , "Giá bid" , 10 , 61 , 0 );
        sellPanel.draw( g );
        // Only the bid panel is drawn under this 140x100 clip.
        g.setClip( 0 , 0 , 140 , 100 );
        bidPanel.draw( g );
    }
}
