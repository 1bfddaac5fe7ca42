/*
 * Dismisses whatever dialog is showing by setting GameMain.dialog to null.
 */
package unnamed;

final class ClearDialogAction implements Action {
   public final void execute() {
      GameMain.dialog = null;
   }
}
