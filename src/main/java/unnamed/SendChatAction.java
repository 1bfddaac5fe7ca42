package unnamed;

final class SendChatAction
        implements Action {

    public final void execute() {
        // The selected actor's name addresses the send, open and
        // refresh calls.
        ChatManager.instance().send("", worldScreen.selectedActor.name);
        ChatManager.instance().open(worldScreen.selectedActor.name);
        ChatManager.instance().refresh();
    }

    SendChatAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
