/*
 * Menu action that moves a ScrollList to its pending selection if one is set, and otherwise
 * refreshes the world.
 */
package unnamed;

final class ScrollToSelectionTask implements Action
{
    private ScrollList owner;

    ScrollToSelectionTask(ScrollList list)
    {
        owner = list;
    }

    public final void execute()
    {
        // -1 means no pending selection.
        if( owner.pendingIndex != -1)
        {
            // apply the pending selection and center it in the view
            owner. selectedIndex = owner.pendingIndex;
            owner.pendingIndex = -1;

            // The count and scroll limit are recomputed because the items may have changed since
            // the list was last laid out.
            owner.itemCount = ScrollList.itemsOf(owner). length;
            owner.maxScroll = owner.itemCount * owner.itemHeight - owner.viewHeight;
            // Puts the selected row at mid-view. Example: index 10, item height 20 and view height
            // 100 give scrollY 150.
            owner. scrollY = ( owner.selectedIndex * owner.itemHeight ) - owner.viewHeight / 2;
        } else
        {
            GameMain.world.refresh();
        }
    }
}
