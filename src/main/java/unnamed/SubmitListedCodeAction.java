/*
 * Submits through the world's sender, with flag 0, the code of the entry at the chat screen's
 * selected index in GameCharacter.codeEntries; the index must be in range.
 */
package unnamed;

final class SubmitListedCodeAction
    implements Action
{

    SubmitListedCodeAction(ChatScreen screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        GameMain.world.sender.submit(((NamedCode)GameCharacter.codeEntries.elementAt(owner.selectedIndex)).code, (byte)0);
    }

    private ChatScreen owner;
}
