/*
 * Looks up the text stored at messageIndex and shows it on the owner's popup layer, passing 500 as
 * the last argument.
 */
package unnamed;

final class ShowMessageAction
  implements Action
{
  private Camera owner;
  private final int messageIndex;

  ShowMessageAction(Camera owner, int messageIndex)
  {
    this.owner = owner;
    this.messageIndex = messageIndex;
  }

  public final void execute()
  {
    Camera.showMessage(this.owner.popupLayer, GameData.getText(this.messageIndex), 500);
  }
}
