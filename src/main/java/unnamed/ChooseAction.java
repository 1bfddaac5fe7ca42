package unnamed;

final class ChooseAction implements Action {
    final ItemMenuCommand owner;

    ChooseAction(ItemMenuCommand owner) {
        this.owner = owner;
    }

    /**
     * "Chọn": the item under the bag cursor becomes the selected one and its use-options open.
     */
    public final void execute() {
        owner.owner.selectedItem = owner.owner.cursor;
        new ItemOptionMenu(this).execute();
    }
}
