package unnamed;

final class ApplyModeAction
        implements Action {

    ApplyModeAction(Camera dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Applies value 0 to the selected actor's id; the actor must be a GameCharacter and an
        // WorldObject.
        dialog.sender.apply(((WorldObject) (GameCharacter) dialog.selectedActor).id, 0);
    }

    private Camera dialog;
}
