/*
 * Action that forwards execution to ChatScreen.handleClear for the screen it holds.
 */
package unnamed;

final class ChatClearAction implements Action {

    private ChatScreen screen;

    ChatClearAction(ChatScreen screen){
        this.screen = screen;
    }

    @Override
    public final void execute() {
        ChatScreen.handleClear(screen);
    }
}
