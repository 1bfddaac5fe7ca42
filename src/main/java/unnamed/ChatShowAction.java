package unnamed;

/**
 * Action that calls show on the held ChatScreen.
 */
final class ChatShowAction implements Action {

    private ChatScreen engine;

    ChatShowAction(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        engine.show();
    }
}
