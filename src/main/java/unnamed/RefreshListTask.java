/*
 * Menu action that asks ScrollList to refresh the given list.
 */
package unnamed;

final class RefreshListTask implements Action
{
    private ScrollList owner;

    RefreshListTask(ScrollList list)
    {
        owner = list;
    }

    public final void execute()
    {
        ScrollList.refreshList(owner);
    }
}
