/*
 * An action that advances the given item registry by one step each time it runs.
 */
package unnamed;

final class GameStepAction
    implements Action
{

    GameStepAction(ItemRegistry registry)
    {
        owner = registry;
    }

    public final void execute()
    {
        owner.step();
    }

    private ItemRegistry owner;
}
