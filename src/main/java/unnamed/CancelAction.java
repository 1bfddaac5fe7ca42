package unnamed;

/**
 * Has no fields, so one instance can close any dialog.
 */
final class CancelAction implements Action {
    /**
     * The No button of a confirm: closes the box and does nothing else.
     */
    public final void execute() {
        GameMain.closeDialog();
    }
}
