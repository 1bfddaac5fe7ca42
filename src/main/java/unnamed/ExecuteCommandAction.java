/*
 * Runs Camera.runCommand with the command id stored on the camera's currently selected actor,
 * passing that actor as well.
 */
package unnamed;

final class ExecuteCommandAction
        implements Action {

    ExecuteCommandAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    public final void execute() {
        Camera.runCommand(worldScreen.selectedActor.commandId, worldScreen.selectedActor);
    }

    private Camera worldScreen;
}
