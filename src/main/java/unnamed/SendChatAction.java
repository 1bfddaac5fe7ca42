package unnamed;

final class SendChatAction
        implements Action {

    public final void execute() {
        // The selected actor must be a GameCharacter; its name addresses the send, open and
        // refresh calls.
        ChatManager.instance().send("", ((GameCharacter) worldScreen.selectedActor).name);
        ChatManager.instance().open(((GameCharacter) worldScreen.selectedActor).name);
        ChatManager.instance().refresh();
    }

    SendChatAction(Camera worldScreen) {
        this.worldScreen = worldScreen;
    }

    private Camera worldScreen;
}
