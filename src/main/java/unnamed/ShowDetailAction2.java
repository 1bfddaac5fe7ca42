package unnamed;

final class ShowDetailAction2
        implements Action {

    ShowDetailAction2(Camera dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // The selected actor must be both a GameCharacter and an Actor2, or the cast throws.
        dialog.sender.show(((Actor2) (GameCharacter) dialog.selectedActor).id);
    }

    private Camera dialog;
}
