package unnamed;

/**
 * The screen holding the list an input box was opened over.
 */
public final class ScreenHolder {
    public static BaseCanvas getInstance() {
        // Returns whichever screen is current at the time of the call.
        return GameMain.currentScreen;
    }
}
