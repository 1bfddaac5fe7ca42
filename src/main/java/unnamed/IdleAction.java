/*
 * Action whose execute does nothing, for places that need an Action.
 */
package unnamed;

final class IdleAction implements Action {
    public final void execute() {
    }
}
