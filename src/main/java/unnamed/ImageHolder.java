/*
 * Mutable holder for a single Image reference, with no behaviour of its own.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageHolder {
   public Image image;
}
