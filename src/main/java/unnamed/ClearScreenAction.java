/*
 * Closes any open dialog by clearing GameMain's dialog reference.
 */
package unnamed;

final class ClearScreenAction implements Action {
    public final void execute() {
        GameMain.dialog = null;
    }
}
