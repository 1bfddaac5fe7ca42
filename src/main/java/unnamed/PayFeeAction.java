package unnamed;

final class PayFeeAction implements Action {
	private ConfirmRepairTwoAction owner;

	PayFeeAction(ConfirmRepairTwoAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		// Gold drops by getTotalPoints(1), then the mode resets and menus refresh.
		owner.clothesMenu.session.player.gold -= owner.clothesMenu.session.player.getTotalPoints(1);
		owner.clothesMenu.session.sender.setMode(0);
		GameMain.refresh();
	}
}
