/*
 * Empties a list screen so it can be filled again.
 */
package unnamed;

final class ClearListAction
  implements Action
{
  private ListScreen list;

  ClearListAction(ListScreen list)
  {
    this.list = list;
  }

  public final void execute()
  {
    // Resets the list's view first, then removes every item, then resets the selection.
    ListScreen.getView(this.list).reset();
    this.list.items.removeAllElements();
    ListScreen.resetSelection(this.list);
  }
}
