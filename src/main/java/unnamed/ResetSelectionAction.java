package unnamed;

final class ResetSelectionAction
        implements Action {

    public final void execute() {
        // Resets the action menu to mode 0, then leaves no current menu.
        dialog.actionMenu.setMode((byte) 0);
        GameMain.currentMenu = null;
    }

    ResetSelectionAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
