/*
 * Switches Camera.currentScreen to tabC and reopens it for the world's player at tabC's previously
 * selected index.
 */
package unnamed;

final class SelectTabCAction implements Action {
   public final void execute() {
      Camera.currentScreen = Camera.tabC;
      Camera.currentScreen.open(GameMain.world.player, GameMain.world.heroSpawn, Camera.tabC.selectedIndex);
   }
}
