package unnamed;

import java.util.Vector;

/**
 * Builds a menu from the non-empty names. mapPoints holds one triple of fields per entry.
 */
public class ShopListAction
        implements Action {

   private String[] names;
   private short[] mapPoints;

   public final void execute() {
      Vector items = new Vector();
      for (int i = 0; i < this.names.length; ++i) {
         if (!this.names[i].equals("")) {
            // Names containing these markers overwrite the second and third field of every triple
            // in the mapPoints array, which is the caller's array, before the item is added.
            if (this.names[i].indexOf("Bến") != -1) {
               for (int j = 0; j < this.mapPoints.length / 3; ++j) {
                  this.mapPoints[j * 3 + 1] = 29;
                  this.mapPoints[j * 3 + 2] = 25;
               }
            } else if (this.names[i].indexOf("Hồi hồ") != -1) {
               for (int j = 0; j < this.mapPoints.length / 3; ++j) {
                  this.mapPoints[j * 3 + 1] = 119;
                  this.mapPoints[j * 3 + 2] = 119;
               }
            } else if (this.names[i].indexOf("Trấn danh") != -1) {
               // Both arrays are replaced, and this entry and any after it use the new ones: it
               // becomes their one name, at index 0, which ends the list.
               this.names = new String[]{"Cổng thành"};
               this.mapPoints = new short[]{9, 35, 1, 481, 35, 1, 482, 35, 1, 483, 35, 1, 484, 35, 1};
               i = 0;
            }

            items.addElement(new MenuItem(this.names[i], new MenuData(this.mapPoints, i, this.names)));
         }
      }

      GameMain.menu.showMenu(items, 3);
   }

   public ShopListAction(String[] names, short[] mapPoints) {
      this.names = names;
      this.mapPoints = mapPoints;
   }

   public ShopListAction() {
   }
}
