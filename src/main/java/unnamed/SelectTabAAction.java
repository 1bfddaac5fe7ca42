/*
 * Switches Camera.currentScreen to tabA and reopens it for the world's player at tabA's previously
 * selected index.
 */
package unnamed;

final class SelectTabAAction implements Action {
   public final void execute() {
      Camera.currentScreen = Camera.tabA;
      Camera.currentScreen.open(GameMain.world.player, GameMain.world.heroSpawn, Camera.tabA.selectedIndex);
   }
}
