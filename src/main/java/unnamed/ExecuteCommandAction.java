package unnamed;

final class ExecuteCommandAction
        implements Action {

    ExecuteCommandAction(Camera dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Runs the selected actor's stored commandId, passing that same actor as the subject.
        Camera.runCommand(dialog.selectedActor.commandId, dialog.selectedActor);
    }

    private Camera dialog;
}
