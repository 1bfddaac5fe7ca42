package unnamed;

import java.util.Vector;

/**
 * Clears pending state on the menu target and the selected actor. Unless the actor's timer is
 * active, it then either starts a timed action or opens a command list, chosen by the actor's type
 * id.
 */
final class SelectCommandAction
        implements Action {

    public final void execute() {
        // Both pending fields are cleared even when the timer is active and nothing else happens.
        worldScreen.menuTarget.pending = null;
        worldScreen.selectedActor.pending = null;
        if (!worldScreen.selectedActor.isActiveTimer()) {
            // Types 7, 10, 21, 22, 25 and 31 fall through to the command list; any other type
            // starts the action kind that GameData maps to its type, passing 500.
            if (worldScreen.selectedActor.getTypeId() != 7 && worldScreen.selectedActor.getTypeId() != 10 && worldScreen.selectedActor.getTypeId() != 22 && worldScreen.selectedActor.getTypeId() != 31
                    && worldScreen.selectedActor.getTypeId() != 21 && worldScreen.selectedActor.getTypeId() != 25) {
                Camera.startAction(worldScreen.selectedActor, GameData.actionKind(worldScreen.selectedActor.getTypeId()), 500);
                return;
            }
            // Reached only for the six listed types; openCommands gets the type id and a new empty
            // Vector.
            if (!worldScreen.selectedActor.isActiveTimer()) {
                Camera.openCommands(worldScreen, worldScreen.selectedActor.getTypeId(), new Vector());
            }
        }
    }

    SelectCommandAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
