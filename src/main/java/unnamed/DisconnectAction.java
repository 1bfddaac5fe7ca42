/*
 * Menu action that tells the shared EventSender to disconnect.
 */
package unnamed;

final class DisconnectAction implements Action
{
    public final void execute()
    {
        EventSender.getInstance().disconnect();
    }
}
