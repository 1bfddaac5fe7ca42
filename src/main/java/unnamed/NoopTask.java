/*
 * Action whose execute does nothing at all when it is called.
 */
package unnamed;

final class NoopTask implements Action {

    @Override
    public final void execute() {
    }
}
