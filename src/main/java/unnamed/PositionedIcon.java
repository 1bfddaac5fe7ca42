/*
 * Screen that draws item image 800 at (98, 95), then draws the helm part of the HUD at one stored
 * position chosen by index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PositionedIcon extends Screen
{
    /**
     * Pairs of x and y. index picks the pair used for the helm.
     */
    private final short positions[][];
    private final int index;

    PositionedIcon( short positions[][] , int i )
    {
        this.positions = positions;
        index = i;
    }

    public final void paint( Graphics g )
    {
        ItemImageStore.draw( g, (short) 800, 98, 95 );
        ViewObject renderer = GameData.getPart( 2 , GameMain.world.hud.helm );
        renderer.paint(g, positions[index][0], positions[index][1], 0, 1);
    }
}
