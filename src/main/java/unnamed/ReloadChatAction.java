/*
 * Reloads the owning chat screen, then asks GameMain to refresh.
 */
package unnamed;

final class ReloadChatAction implements Action {
    private ChatScreen owner;

    ReloadChatAction(ChatScreen chatScreen) {
        owner = chatScreen;
    }

    public final void execute() {
        owner.reload();
        GameMain.refresh();
    }
}
