package unnamed;

final class RepairConfirmAction implements Action {
    private RepairAction owner;

    RepairConfirmAction(RepairAction owner) {
        this.owner = owner;
    }

    /**
     * Yes of "Tất cả": pays the repair cost (kind 2), resets the mode and refreshes, as
     * PayFeeAction does for the weapon.
     */
    public final void execute() {
        ((GameCharacter) owner.owner.session.player).coins -= owner.owner.session.player.getTotalPoints(2);
        owner.owner.session.sender.setMode(0);
        GameMain.refresh();
    }
}
