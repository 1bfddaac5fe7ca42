package unnamed;

/**
 * Action that forwards to ChatScreen.handleCancel for the held screen.
 */
final class ChatCancelAction implements Action {

    private ChatScreen engine;

    ChatCancelAction(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        ChatScreen.handleCancel(engine);
    }
}
