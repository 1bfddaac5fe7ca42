package unnamed;

/**
 * Action that calls hide on the held ChatScreen.
 */
final class EngineTaskG implements Action {

    private ChatScreen engine;

    EngineTaskG(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        engine.hide();
    }
}
