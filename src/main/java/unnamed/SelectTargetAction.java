/*
 * Closes the menu, stores the selected actor's id as the camera's selectedId and sends a select
 * request for that id with byte 0.
 */
package unnamed;

final class SelectTargetAction
        implements Action {

    SelectTargetAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    public final void execute() {
        GameMain.closeMenu();
        worldScreen.selectedId = worldScreen.selectedActor.id;
        worldScreen.sender.select(worldScreen.selectedActor.id, (byte) 0);
    }

    private Camera worldScreen;
}
