/*
 * Opens the detail view for the item at the static ListScreen.selectedIndex of its list.
 */
package unnamed;

final class ShowDetailAction
  implements Action
{
  private ListScreen list;

  ShowDetailAction(ListScreen list)
  {
    this.list = list;
  }

  public final void execute()
  {
    this.list.showDetail(this.list.items.elementAt(ListScreen.selectedIndex));
  }
}
