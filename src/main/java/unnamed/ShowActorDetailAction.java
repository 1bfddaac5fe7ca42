package unnamed;

final class ShowActorDetailAction
        implements Action {

    ShowActorDetailAction(Camera dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // The selected actor must be both a GameCharacter and an WorldObject, or the cast throws.
        dialog.sender.show(((WorldObject) (GameCharacter) dialog.selectedActor).id);
    }

    private Camera dialog;
}
