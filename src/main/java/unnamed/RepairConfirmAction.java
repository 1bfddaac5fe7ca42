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
        // The cost is the kind 2 total at the moment Yes is pressed, not when the prompt opened.
        owner.owner.worldScreen.player.coins -= owner.owner.worldScreen.player.getTotalPoints(2);
        owner.owner.worldScreen.sender.setMode(0);
        GameMain.refresh();
    }
}
