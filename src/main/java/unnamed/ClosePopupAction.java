package unnamed;

final class ClosePopupAction implements Action {
    private PopupDialog popup;

    ClosePopupAction(PopupDialog popup) {
        this.popup = popup;
    }

    /**
     * "Đóng": the screen the popup was opened over becomes current again, as it was left.
     */
    public final void execute() {
        // Only the current screen changes; the popup object itself is left as it is.
        GameMain.currentScreen = PopupDialog.previousScreenOf(popup);
    }
}
