/*
 * Executing clears the shared GameMain dialog reference.
 */
package unnamed;

final class ClearStaticRefAction implements Action {
    public final void execute() {
        GameMain.dialog = null;
    }
}
