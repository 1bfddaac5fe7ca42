/*
 * Action that forwards execution to ChatScreen.handleSend for the screen it holds.
 */
package unnamed;

final class ChatSendAction implements Action {

    private ChatScreen screen;

    ChatSendAction(ChatScreen screen){
        this.screen = screen;
    }

    @Override
    public final void execute(){
        ChatScreen.handleSend(screen);
    }
}
