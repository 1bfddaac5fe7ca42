/*
 * An Action whose execute does nothing, for places that need an Action with no effect.
 */
package unnamed;

final class NoopAction
    implements Action
{

    NoopAction()
    {
    }

    public final void execute()
    {
    }
}
