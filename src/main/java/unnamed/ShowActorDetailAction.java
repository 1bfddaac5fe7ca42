/*
 * Menu action that asks the world screen's sender to show the details of the actor currently
 * selected there, by its id.
 */
package unnamed;

final class ShowActorDetailAction
        implements Action {

    ShowActorDetailAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    public final void execute() {
        worldScreen.sender.show(worldScreen.selectedActor.id);
    }

    private Camera worldScreen;
}
