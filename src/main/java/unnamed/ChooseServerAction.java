/*
 * Sends the port of the server picked in a list screen as a message with command byte -53. The
 * port is read from the list's items at the static ListScreen.selectedIndex, so the selection is
 * shared by all list screens.
 */
package unnamed;

final class ChooseServerAction
  implements Action
{
  private ListScreen list;

  ChooseServerAction(ListScreen list)
  {
    this.list = list;
  }

  public final void execute()
  {
    // If writing the port fails, the stack trace is printed and the message is still sent over the
    // connection.
    EventSender sender = EventSender.getInstance();
    short port = ((ServerInfo)this.list.items.elementAt(ListScreen.selectedIndex)).port;
    Message message = new Message((byte)-53);
    try
    {
      message.getOutput().writeShort(port);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    sender.connection.send(message);
  }
}
