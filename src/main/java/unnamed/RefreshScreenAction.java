package unnamed;

final class RefreshScreenAction
        implements Action {

    public final void execute() {
        // Only forwards to the Camera's refresh; this action keeps no state.
        dialog.refresh();
    }

    RefreshScreenAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
