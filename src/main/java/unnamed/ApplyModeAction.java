package unnamed;

final class ApplyModeAction
        implements Action {

    ApplyModeAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    public final void execute() {
        // Applies value 0 to the selected actor's id.
        worldScreen.sender.apply(worldScreen.selectedActor.id, 0);
    }

    private Camera worldScreen;
}
