package unnamed;

final class ShowActorDetailAction
        implements Action {

    ShowActorDetailAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    public final void execute() {
        // The selected actor must be both a GameCharacter and an WorldObject, or the cast throws.
        worldScreen.sender.show(((WorldObject) (GameCharacter) worldScreen.selectedActor).id);
    }

    private Camera worldScreen;
}
