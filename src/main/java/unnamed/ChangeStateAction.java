package unnamed;

final class ChangeStateAction
        implements Action {

    public final void execute() {
        // Sets state 0 with flag false on the selected actor.
        worldScreen.sender.setState(worldScreen.selectedActor.id, (byte) 0, false);
    }

    ChangeStateAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
