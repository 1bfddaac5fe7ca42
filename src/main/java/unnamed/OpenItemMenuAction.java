/*
 * Opens ChatScreen's item menu for the item given at construction.
 */
package unnamed;

final class OpenItemMenuAction
        implements Action {

    public final void execute() {
        ChatScreen.showItemMenu(item);
    }

    OpenItemMenuAction(ChatScreen screen, ItemData item) {
        this.screen = screen;
        this.item = item;
    }

    private ChatScreen screen;
    private final ItemData item;
}
