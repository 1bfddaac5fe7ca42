package unnamed;

/**
 * "Đăng xuất" of the main menu: asks first, then ExitTask sends command 6 (back to the
 * character list) and closes the menu.
 */
final class LogoutScreen implements Action {
    public final void execute() {
        // The logout itself is left to ExitTask, which is handed to the confirmation rather than
        // run here.
        GameMain.showConfirm("Bạn có muốn đăng xuất không ?", new ExitTask());
    }
}
