/*
 * Closes the open screen, flips GameMain.fullScreen, resets Camera.viewMode to 0 and calls
 * sizeChanged on the canvas. It finishes by clearing needsRepaint.
 */
package unnamed;

final class ToggleFullScreenAction implements Action {
   private Dialog dialog;

   ToggleFullScreenAction(Dialog dialog) {
      this.dialog = dialog;
   }

   public final void execute() {
      GameMain.closeScreen();
      // Runs only when switching from windowed to full screen while a map refresh is pending. It
      // marks the dialog dirty and clears the flag, so the refresh is consumed once.
      if (!GameMain.fullScreen && MapPanel.needsRefresh) {
         this.dialog.dirty = true;
         MapPanel.needsRefresh = false;
      }

      Camera.viewMode = 0;
      GameMain.fullScreen = !GameMain.fullScreen;
      GameMain.canvas.sizeChanged(0, 0);
      GameMain.needsRepaint = false;
   }
}
