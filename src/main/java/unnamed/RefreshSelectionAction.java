/*
 * Shows the HUD screen, but only when GameState.selection is not -1.
 */
package unnamed;

final class RefreshSelectionAction implements Action {
   public final void execute() {
      if (GameState.selection != -1) {
         GameMain.hudScreen.show();
      }
   }
}
