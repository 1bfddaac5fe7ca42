package unnamed;

/**
 * Action that hides the info bubble of the held ChatScreen (hide() is its per-frame update).
 */
final class ChatHideInfoAction implements Action {

    private ChatScreen engine;

    ChatHideInfoAction(ChatScreen engine){
        this.engine = engine;
    }

    @Override
    public final void execute() {
        engine.hideInfo();
    }
}
