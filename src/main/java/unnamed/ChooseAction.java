package unnamed;

final class ChooseAction implements Action {
    final ItemMenuCommand owner;

    ChooseAction(ItemMenuCommand owner) {
        this.owner = owner;
    }

    /**
     * "Chọn": the use-options of the bag screen's selected item (its id, set when the cell was
     * chosen) open.
     */
    public final void execute() {
        // A new option menu is built on every run; nothing is kept between runs.
        new ItemOptionMenu(this).execute();
    }
}
