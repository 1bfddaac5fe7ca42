package unnamed;

final class RefreshAction3
  implements Action
{
  private ListScreen list;

  RefreshAction3(ListScreen list)
  {
    this.list = list;
  }

  public final void execute()
  {
    // Reload the list this action was built with.
    this.list.reload();
  }
}
