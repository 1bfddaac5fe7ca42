/*
 * Menu action. When GameMain is paused it closes the screen, switches full-screen mode, resets to
 * tab A with tab 1 selected and triggers a layout with sizeChanged. When it is not paused, it
 * pauses the world, selects HUD entry 0, shows tab A and closes the screen.
 */
package unnamed;

final class ToggleScreenAction implements Action
{
    public final void execute()
    {
        if( GameMain.paused )
        {
            GameMain.closeScreen();
            if( !GameMain.fullScreen && MapPanel.needsRefresh )
                MapPanel.needsRefresh = false;
            Camera.currentScreen = Camera.tabA;
            Camera.selectedTab = 1;
            GameMain.fullScreen = !GameMain.fullScreen;
            // The arguments are unused placeholders; the call makes the canvas recompute its
            // layout for the new mode.
            GameMain.canvas.sizeChanged(0 , 0 );
            GameMain.needsRepaint = false;
        }
        else
        {
            Camera.currentScreen = Camera.tabA;
            GameMain.world.paused = true;
            GameMain.world.hud.select( 0 );
            GameMain.closeScreen();
        }
    }
}
