/*
 * Sends mode 0 through the camera's sender, then clears GameMain.dialog so that no dialog stays
 * set.
 */
package unnamed;

final class ResetSelectionAction
        implements Action {

    public final void execute() {
        worldScreen.sender.setMode((byte) 0);
        GameMain.dialog = null;
    }

    ResetSelectionAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
