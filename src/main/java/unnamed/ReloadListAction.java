/*
 * Reloads a list screen when the action executes.
 */
package unnamed;

final class ReloadListAction
  implements Action
{
  private ListScreen list;

  ReloadListAction(ListScreen list)
  {
    this.list = list;
  }

  public final void execute()
  {
    this.list.reload();
  }
}
