/*
 * Action that calls close on the chat screen passed to its constructor.
 */
package unnamed;

final class ChatCloseAction implements Action {

    private ChatScreen screen;

    ChatCloseAction(ChatScreen screen){
        this.screen = screen;
    }

    @Override
    public final void execute() {
        screen.close();
    }
}
