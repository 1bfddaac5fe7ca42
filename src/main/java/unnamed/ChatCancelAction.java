/*
 * Action that forwards execution to ChatScreen.handleCancel for the screen it holds.
 */
package unnamed;

final class ChatCancelAction implements Action {

    private ChatScreen screen;

    ChatCancelAction(ChatScreen screen){
        this.screen = screen;
    }

    @Override
    public final void execute() {
        ChatScreen.handleCancel(screen);
    }
}
