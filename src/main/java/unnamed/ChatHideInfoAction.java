package unnamed;

/**
 * Action that hides the info bubble of the held ChatScreen (updateInput() is its per-frame update).
 */
final class ChatHideInfoAction implements Action {

    private ChatScreen screen;

    ChatHideInfoAction(ChatScreen screen){
        this.screen = screen;
    }

    @Override
    public final void execute() {
        // The screen is fixed at construction and must not be null here.
        screen.hideInfo();
    }
}
