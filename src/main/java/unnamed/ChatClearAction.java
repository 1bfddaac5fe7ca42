package unnamed;

/**
 * Action that forwards to ChatScreen.handleClear for the held screen.
 */
final class ChatClearAction implements Action {

    private ChatScreen engine;

    ChatClearAction(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        ChatScreen.handleClear(engine);
    }
}
