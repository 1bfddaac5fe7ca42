package unnamed;

final class ChangeModeAction
        implements Action {

    public final void execute() {
        // The selected actor's id goes with mode 3.
        worldScreen.sender.changeMode(worldScreen.selectedActor.id, 3);
    }

    ChangeModeAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
