/*
 * Starts the repair flow for fee 0. If the player's coins are below getTotalPoints(0), only a
 * message is shown. Otherwise a confirmation is shown with the fee and the currency name. Yes runs
 * PayRepairAction and no runs ClearDialogAction.
 */
package unnamed;

final class ConfirmRepairAction implements Action {
   final ClothesMenuAction clothes;

   ConfirmRepairAction(ClothesMenuAction clothes) {
      this.clothes = clothes;
   }

   public final void execute() {
      // A balance exactly equal to the fee passes, because only a strictly smaller balance is
      // refused.
      if (this.clothes.worldScreen.player.coins < this.clothes.worldScreen.player.getTotalPoints(0)) {
         GameMain.showMessage("H\u1ebft ti\u1ec1n");
      } else {
         GameMain.showConfirm("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 " + this.clothes.worldScreen.player.getTotalPoints(0) + " " + GameData.currencyName, new PayRepairAction(this), new ClearDialogAction());
      }

   }
}
