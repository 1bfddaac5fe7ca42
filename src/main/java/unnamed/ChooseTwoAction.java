/*
 * Sends storage choice 2 through the shared EventSender, then closes the dialog and refreshes the
 * world.
 */
package unnamed;

final class ChooseTwoAction
  implements Action
{
  public final void execute()
  {
    EventSender.getInstance().sendStorageChoice((byte)2);
    GameMain.closeDialog();
  	GameMain.world.refresh();
  }
}
