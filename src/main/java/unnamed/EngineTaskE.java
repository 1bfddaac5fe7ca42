package unnamed;

/**
 * Action that forwards to ChatScreen.handleClear for the held screen.
 */
final class EngineTaskE implements Action {

    private ChatScreen engine;

    EngineTaskE(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        ChatScreen.handleClear(engine);
    }
}
