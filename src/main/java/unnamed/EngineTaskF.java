package unnamed;

/**
 * Action that calls show on the held ChatScreen.
 */
final class EngineTaskF implements Action {

    private ChatScreen engine;

    EngineTaskF(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        engine.show();
    }
}
