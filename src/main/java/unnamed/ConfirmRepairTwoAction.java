/*
 * Works like the fee-0 repair confirmation, but with getTotalPoints(1). If the player's coins are
 * too low, it shows a message. Otherwise it asks for confirmation, with PayFeeAction on yes and
 * ClearDialogAction2 on no.
 */
package unnamed;

final class ConfirmRepairTwoAction implements Action {
   final ClothesMenuAction clothes;

   ConfirmRepairTwoAction(ClothesMenuAction clothes) {
      this.clothes = clothes;
   }

   public final void execute() {
      if (this.clothes.worldScreen.player.coins < this.clothes.worldScreen.player.getTotalPoints(1)) {
         GameMain.showMessage("H\u1ebft ti\u1ec1n");
      } else {
         GameMain.showConfirm("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 " + this.clothes.worldScreen.player.getTotalPoints(1) + " " + GameData.currencyName, new PayFeeAction(this), new ClearDialogAction2());
      }

   }
}
