package unnamed;

/**
 * One entry of the auto-tap list: a key code tapped once every interval ms. lastPressTime starts
 * at 0, so the first check after auto mode starts taps at once.
 */
final class KeyPress {
    int keyCode;
    /**
     * In ms; a tap is due once this much time has passed since lastPressTime.
     */
    long interval;
    long lastPressTime;

    KeyPress(AutoKeyHandler owner, int keyCode, long interval) {
        this.keyCode = keyCode;
        this.interval = interval;
        this.lastPressTime = 0L;
    }
}
