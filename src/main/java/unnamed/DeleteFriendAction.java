/*
 * Deletes a friend from a list screen after the user confirms.
 */
package unnamed;

final class DeleteFriendAction
  implements Action
{
  final ListScreen owner;

  DeleteFriendAction(ListScreen owner)
  {
    this.owner = owner;
  }

  public final void execute()
  {
    // An empty list shows a message instead of a confirm.
    if (this.owner.items.size() == 0)
    {
      GameMain.showMessage("Danh sách trống");
      return;
    }
    // owner is package-visible so ConfirmDeleteAction can reach the list through this action.
    GameMain.showConfirm("Bạn có muốn xóa người này không ?", new ConfirmDeleteAction(this));
  }
}
