/*
 * Toggles a registry between paused and running. If it is paused, it clears the flag and calls
 * resume; otherwise it closes the registry's menu before calling pause.
 */
package unnamed;

final class PauseToggleAction
    implements Action
{

    PauseToggleAction(ItemRegistry registry)
    {
        owner = registry;
    }

    public final void execute()
    {
        if(owner.paused)
        {
            owner.paused = false;
            owner.resume();
            return;
        } else
        {
            owner.menu.close();
            owner.pause();
            return;
        }
    }

    private ItemRegistry owner;
}
