package unnamed;

/**
 * Action that forwards to ChatScreen.handleSend for the held screen.
 */
final class ChatSendAction implements Action {

    private ChatScreen engine;

    ChatSendAction(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute(){
        ChatScreen.handleSend(engine);
    }
}
