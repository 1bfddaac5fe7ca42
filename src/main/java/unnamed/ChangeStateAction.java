package unnamed;

final class ChangeStateAction
        implements Action {

    public final void execute() {
        // Sets state 0 with flag false on the selected actor, which must be an WorldObject.
        dialog.sender.setState(((WorldObject) dialog.selectedActor).id, (byte) 0, false);
    }

    ChangeStateAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
