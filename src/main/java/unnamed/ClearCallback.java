/*
 * Clears the shared inventory state through Inventory's static clearAll.
 */
package unnamed;

final class ClearCallback
        implements Action {

   ClearCallback(Inventory inventory) {
   }

   public final void execute() {
      Inventory.clearAll();
   }
}
