/*
 * Sends the stored index to the server with a second argument of 0, then closes the menu.
 */
package unnamed;

final class SelectIndexAction
  implements Action
{
  private Camera owner;
  private final int index;

  SelectIndexAction(Camera owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  public final void execute()
  {
    this.owner.sender.selectItem(this.index, 0);
    GameMain.closeMenu();
  }
}
