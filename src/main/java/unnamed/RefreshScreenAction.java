/*
 * On execute, calls refresh() on the camera it was built with and does nothing else.
 */
package unnamed;

final class RefreshScreenAction
        implements Action {

    public final void execute() {
        worldScreen.refresh();
    }

    RefreshScreenAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
