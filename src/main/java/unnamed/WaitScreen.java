package unnamed;

/**
 * The soft key needs an action; running this one changes nothing.
 */
final class WaitScreen implements Action {
    /**
     * Action of the "Xin chờ" soft key: nothing to do while waiting.
     */
    public final void execute() {
    }
}
