/*
 * Sends storage choice 1 through the shared EventSender, then closes the dialog and refreshes the
 * world.
 */
package unnamed;

final class ChooseOneAction
  implements Action
{
  public final void execute()
  {
    EventSender.getInstance().sendStorageChoice((byte)1);
    GameMain.closeDialog();
  	GameMain.world.refresh();
  }
}
