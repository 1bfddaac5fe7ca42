package unnamed;

final class NoOpAction3 implements Action {
    /**
     * Does nothing.
     */
    public final void execute() {
    }
}
