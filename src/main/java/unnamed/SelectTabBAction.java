/*
 * Switches Camera.currentScreen to tabB and reopens it for the world's player at tabB's previously
 * selected index.
 */
package unnamed;

final class SelectTabBAction implements Action {
   public final void execute() {
      Camera.currentScreen = Camera.tabB;
      Camera.currentScreen.open(GameMain.world.player, GameMain.world.heroSpawn, Camera.tabB.selectedIndex);
   }
}
