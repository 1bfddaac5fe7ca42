package unnamed;

final class RefreshAction2 implements Action {
    private ChatScreen owner;

    RefreshAction2(ChatScreen s) {
        owner = s;
    }

    /**
     * Reloads the chat screen before the global refresh.
     */
    public final void execute() {
        owner.reload();
        GameMain.refresh();
    }
}
