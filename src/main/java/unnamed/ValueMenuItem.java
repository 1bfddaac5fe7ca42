/*
 * Menu item that paints an image instead of text. It reads values[index] at draw time and adds
 * 1000 for the lookup, so a value of 7 draws image 1007.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ValueMenuItem extends MenuItem {
	private final short[] values;
	private final int index;

	ValueMenuItem(String label, Action action, short[] values, int index) {
		super(label, action);
		this.values = values;
		this.index = index;
	}

	public final void paint(Graphics graphics, int x, int y) {
		ItemImageStore.draw(graphics, (short) (this.values[this.index] + 1000), x, y);
	}
}
