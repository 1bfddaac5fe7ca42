package unnamed;

/**
 * Action that forwards to ChatScreen.handleCancel for the held screen.
 */
final class EngineTaskC implements Action {

    private ChatScreen engine;

    EngineTaskC(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        ChatScreen.handleCancel(engine);
    }
}
