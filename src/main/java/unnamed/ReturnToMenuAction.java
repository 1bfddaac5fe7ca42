package unnamed;

final class ReturnToMenuAction implements Action {
    /**
     * Holds no state; the menu switch is done by GameMain.closeDialog.
     */
    public final void execute() {
        GameMain.closeDialog();
    }
}
