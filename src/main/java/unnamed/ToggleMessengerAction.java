package unnamed;

/**
 * On/off item of the auto pm menu. Turning on starts an AutoMessenger thread, which messages the
 * nearby players while running stays true; turning off lets that loop end.
 */
public final class ToggleMessengerAction implements Action {
    public final void execute() {
        // The flag is set before the thread starts, so the new loop sees it as on.
        AutoMessenger.running = !AutoMessenger.running;
        if (AutoMessenger.running) {
            new Thread(new AutoMessenger()).start();
        }
        GameMain.closeMenu();
    }
}
