package unnamed;

final class ChangeStateAction
        implements Action {

    public final void execute() {
        // Sets state 0 with flag false on the selected actor, which must be an Actor2.
        dialog.sender.setState(((Actor2) dialog.selectedActor).id, (byte) 0, false);
    }

    ChangeStateAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
