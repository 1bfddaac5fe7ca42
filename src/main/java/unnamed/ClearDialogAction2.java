/*
 * Clears the shared GameMain.dialog, dismissing whatever dialog is open.
 */
package unnamed;

final class ClearDialogAction2 implements Action {
	public final void execute() {
		GameMain.dialog = null;
	}
}
