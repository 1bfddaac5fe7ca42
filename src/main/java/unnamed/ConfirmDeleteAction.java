package unnamed;

final class ConfirmDeleteAction implements Action {
    private final DeleteFriendAction owner;

    ConfirmDeleteAction(DeleteFriendAction owner) {
        this.owner = owner;
    }

    /**
     * Yes of "xóa người này": sends the delete for the selected friend, takes the entry out of the
     * list, puts the selection back on the first row and closes the confirm.
     */
    public final void execute() {
        GameCharacter friend = (GameCharacter) owner.owner.items.elementAt(ListScreen.selectedIndex);
        // The generic request with type -1 is a delete.
        EventSender.getInstance().sendRequest(friend.id, (byte) -1, friend.name, 1);
        owner.owner.items.removeElementAt(ListScreen.selectedIndex);
        ListScreen.resetSelection(owner.owner);
        GameMain.closeDialog();
    }
}
