package unnamed;

final class SelectTargetAction
        implements Action {

    SelectTargetAction(Camera dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Closes the menu first, then stores the actor id and selects it with mode 0.
        GameMain.closeMenu();
        dialog.selectedId = ((WorldObject) dialog.selectedActor).id;
        dialog.sender.select(((WorldObject) dialog.selectedActor).id, (byte) 0);
    }

    private Camera dialog;
}
