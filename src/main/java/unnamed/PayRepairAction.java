/*
 * Runs when the fee-0 repair is confirmed. It deducts getTotalPoints(0) from the player's coins,
 * selects HUD entry 1 and refreshes the game.
 */
package unnamed;

final class PayRepairAction implements Action {
   private ConfirmRepairAction owner;

   PayRepairAction(ConfirmRepairAction owner) {
      this.owner = owner;
   }

   public final void execute() {
      // The fee is computed again here, not carried over from the confirmation, so it must still
      // match the amount that was shown.
      this.owner.clothes.worldScreen.player.coins -= this.owner.clothes.worldScreen.player.getTotalPoints(0);
      this.owner.clothes.worldScreen.hud.select(1);
      GameMain.refresh();
   }
}
