package unnamed;

final class ViewMoreAction implements Action {
    final ItemMenuCommand owner;

    ViewMoreAction(ItemMenuCommand owner) {
        this.owner = owner;
    }

    /**
     * "Xem thêm": opens the details of the bag screen's selected item.
     */
    public final void execute() {
        // Passes the menu command's owner, the bag screen, not this action.
        ChatScreen.openSelected(owner.owner);
    }
}
