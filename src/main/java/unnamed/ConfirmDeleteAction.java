package unnamed;

final class ConfirmDeleteAction implements Action {
    private final DeleteFriendAction owner;

    ConfirmDeleteAction(DeleteFriendAction owner) {
        this.owner = owner;
    }

    /**
     * Yes of "xóa người này": takes the selected friend out of the list, puts the selection back
     * on the first row, then SendRequestAction closes the confirm and sends the delete.
     */
    public final void execute() {
        // Read before the removal below, which would make the same index name the next row or
        // none.
        GameCharacter friend = (GameCharacter) owner.owner.items.elementAt(ListScreen.selectedIndex);
        owner.owner.items.removeElementAt(ListScreen.selectedIndex);
        // Reset after removing, so the selection does not stay past the list's new end.
        ListScreen.resetSelection(owner.owner);
        // The generic request with type -1 is a delete.
        new SendRequestAction(friend.id, (byte) -1, friend.name).execute();
    }
}
