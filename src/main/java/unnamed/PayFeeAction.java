/*
 * Deducts getTotalPoints(1) from the player's coins locally, switches the sender to mode 0, then
 * refreshes the game.
 */
package unnamed;

final class PayFeeAction implements Action {
	private ConfirmRepairTwoAction owner;

	PayFeeAction(ConfirmRepairTwoAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		owner.clothes.worldScreen.player.coins -= owner.clothes.worldScreen.player.getTotalPoints(1);
		owner.clothes.worldScreen.sender.setMode(0);
		GameMain.refresh();
	}
}
