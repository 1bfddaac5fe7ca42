/*
 * Starts a repair after checking that the player can pay for it.
 */
package unnamed;

final class RepairAction
  implements Action
{
  final ClothesMenuAction owner;

  RepairAction(ClothesMenuAction owner)
  {
    this.owner = owner;
  }

  public final void execute()
  {
    // The fee is the player's total points of kind 2; with fewer coins than that, only a message
    // is shown.
    if (this.owner.worldScreen.player.coins < this.owner.worldScreen.player.getTotalPoints(2))
    {
      GameMain.showMessage("Hết tiền");
      return;
    }
    // The prompt shows the fee followed by the currency name; confirming runs RepairConfirmAction
    // and cancelling runs CancelAction.
    GameMain.showConfirm(new StringBuffer("Phí sửa chữa là ").append(this.owner.worldScreen.player.getTotalPoints(2)).append(" ").append(GameData.currencyName).toString(), new RepairConfirmAction(this), new CancelAction());
  }
}
