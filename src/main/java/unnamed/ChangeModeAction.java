package unnamed;

final class ChangeModeAction
        implements Action {

    public final void execute() {
        // The selected actor must be an Actor2; its actorId goes with mode 3.
        dialog.sender.changeMode(((Actor2) dialog.selectedActor).id, 3);
    }

    ChangeModeAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
