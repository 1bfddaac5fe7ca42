/*
 * Opens the spin wheel for the selected inventory item, but only when its kind is 1; any other
 * kind shows a message instead, and an out-of-range selection does nothing.
 */
package unnamed;

final class SpinCallback
        implements Action {

   private Inventory inventory;

   SpinCallback(Inventory inventory) {
      this.inventory = inventory;
   }

   public final void execute() {
      if (Inventory.selectedIndex < Inventory.items.size() && Inventory.selectedIndex >= 0) {
         if (((Item) Inventory.items.elementAt(Inventory.selectedIndex)).kind == 1) {
            WheelScreen.getInstance().show();
            // Set after show, with the inventory dialog as overlay, the pointer at 90 and spinning
            // off.
            WheelScreen.getInstance().overlay = this.inventory.dialog;
            WheelScreen.getInstance().pointerAngle = 90;
            WheelScreen.getInstance().spinEnabled = false;
         } else {
            GameMain.showMessage("Vui lòng chọn 1 vật phẩm để quay số.");
         }
      }
   }
}
