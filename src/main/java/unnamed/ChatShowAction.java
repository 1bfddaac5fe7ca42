/*
 * Action that calls show on the chat screen it was built with.
 */
package unnamed;

final class ChatShowAction implements Action {

    private ChatScreen screen;

    ChatShowAction(ChatScreen screen){
        this.screen = screen;
    }

    @Override
    public final void execute() {
        screen.show();
    }
}
