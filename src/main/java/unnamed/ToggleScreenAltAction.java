/*
 * Closes the open screen and flips full-screen mode, then calls sizeChanged on the canvas and
 * clears needsRepaint.
 */
package unnamed;

final class ToggleScreenAltAction implements Action {
   private Dialog dialog;

   ToggleScreenAltAction(Dialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Same as ToggleFullScreenAction, except view mode returns to Camera.defaultViewMode instead of 0.
    */
   public final void execute() {
      GameMain.closeScreen();
      // Runs only when switching from windowed to full screen while MapPanel.needsRefresh is set.
      // It marks the dialog dirty and clears the flag, so the refresh is handled once.
      if (!GameMain.fullScreen && MapPanel.needsRefresh) {
         this.dialog.dirty = true;
         MapPanel.needsRefresh = false;
      }

      // The view mode is taken from Camera.defaultViewMode each time, so changing that field
      // changes where this toggle lands.
      Camera.viewMode = Camera.defaultViewMode;
      GameMain.fullScreen = !GameMain.fullScreen;
      GameMain.canvas.sizeChanged(0, 0);
      GameMain.needsRepaint = false;
   }
}
