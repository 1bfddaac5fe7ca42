package unnamed;

final class PayFeeAction implements Action {
	private ConfirmRepairTwoAction owner;

	PayFeeAction(ConfirmRepairTwoAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		// Gold drops by getTotalPoints(1), then the mode resets and menus refresh.
		owner.clothes.session.player.coins -= owner.clothes.session.player.getTotalPoints(1);
		owner.clothes.session.sender.setMode(0);
		GameMain.refresh();
	}
}
