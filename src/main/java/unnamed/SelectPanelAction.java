/*
 * Makes the given panel the current screen and opens it for the world's player and hero spawn at
 * the panel's own selectedIndex, so the previous selection is restored.
 */
package unnamed;

final class SelectPanelAction implements Action {
   private final MenuPanel panel;

   SelectPanelAction(MenuPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      Camera.currentScreen = this.panel;
      Camera.currentScreen.open(GameMain.world.player, GameMain.world.heroSpawn, this.panel.selectedIndex);
   }
}
