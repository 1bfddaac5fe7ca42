/*
 * Holds display data for one entry and draws its icon through ItemImageStore, using item id 7500
 * plus offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteInfo2 {
   public String text = "";
   public String label = "";
   public byte level;
   public byte quality;
   public short value;
   public long expireTime;
   public int count;
   public byte offset = 0;

   public final void draw(Graphics graphics, int x, int y) {
      // Because offset is a byte, the id stays between 7372 and 7627. Offset 0 draws id 7500.
      ItemImageStore.draw(graphics, (short)(this.offset + 7500), x, y);
   }
}
