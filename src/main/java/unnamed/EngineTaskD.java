package unnamed;

/**
 * Action that forwards to ChatScreen.handleSend for the held screen.
 */
final class EngineTaskD implements Action {

    private ChatScreen engine;

    EngineTaskD(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute(){
        ChatScreen.handleSend(engine);
    }
}
