package unnamed;

/**
 * Action that closes the held ChatScreen when executed.
 */
final class EngineTaskK implements Action {

    private ChatScreen engine;

    EngineTaskK(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        engine.close();
    }
}
