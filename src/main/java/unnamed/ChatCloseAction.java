package unnamed;

/**
 * Action that closes the held ChatScreen when executed.
 */
final class ChatCloseAction implements Action {

    private ChatScreen engine;

    ChatCloseAction(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        engine.close();
    }
}
