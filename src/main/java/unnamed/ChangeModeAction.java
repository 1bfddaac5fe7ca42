package unnamed;

final class ChangeModeAction
        implements Action {

    public final void execute() {
        // The selected actor must be an WorldObject; its actorId goes with mode 3.
        dialog.sender.changeMode(((WorldObject) dialog.selectedActor).id, 3);
    }

    ChangeModeAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
