package unnamed;

final class SendChatAction
        implements Action {

    public final void execute() {
        // The selected actor must be a GameCharacter; its name addresses the send, open and
        // refresh calls.
        ChatManager.instance().send("", ((GameCharacter) dialog.selectedActor).name);
        ChatManager.instance().open(((GameCharacter) dialog.selectedActor).name);
        ChatManager.instance().refresh();
    }

    SendChatAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
