/*
 * Asks for confirmation with a fixed prompt; accepting runs ChooseTwoAction, which sends storage
 * choice 2.
 */
package unnamed;

final class ConfirmOutfitRemoveAction
  implements Action
{
  public final void execute()
  {
    GameMain.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new ChooseTwoAction());
  }
}
