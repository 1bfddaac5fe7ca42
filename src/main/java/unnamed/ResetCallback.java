/*
 * Resets the inventory, then shows its dialog again.
 */
package unnamed;

final class ResetCallback
        implements Action {

   private Inventory inventory;

   ResetCallback(Inventory inventory) {
      this.inventory = inventory;
   }

   public final void execute() {
      this.inventory.reset();
      this.inventory.dialog.show();
   }
}
