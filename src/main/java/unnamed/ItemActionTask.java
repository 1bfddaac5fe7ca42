/*
 * Menu action that sends a use-item request for the selection three owner levels up, with this
 * option's index, then closes the screen.
 */
package unnamed;

final class ItemActionTask implements Action
{
    private ItemOptionMenu parent;
    private final int selectedIndex;

    ItemActionTask( ItemOptionMenu menu , int optionIndex )
    {
        parent = menu;
        selectedIndex = optionIndex;
    }

    public final void execute()
    {
        // A negative selection means no item is chosen, so nothing is sent and the screen stays
        // open.
        if( parent.owner.owner.owner.selectedItem < 0)
            return;
        EventSender.getInstance().useItem( parent.owner.owner.owner.selectedItem , 0 , selectedIndex );
        GameMain.closeScreen();
    }
}
