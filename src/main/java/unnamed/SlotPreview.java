/*
 * A menu entry whose paint draws the icon of its slot's item template, with the count ChatScreen
 * reports for that slot placed 8 pixels right and 1 down.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlotPreview extends MenuItem {
	private final int slot;

	SlotPreview(ChatScreen chat, String label, Action action, int slot) {
		super(label, action);
		this.slot = slot;
	}

	public final void paint(Graphics g, int x, int y) {
		ItemImageStore.draw(g, GameData.getItemTemplate((short) this.slot).iconId, x, y, 3);
		FontLib.fonts[3].drawString(g, new StringBuffer(String.valueOf(ChatScreen.getCount(this.slot))).toString(), x + 8, y + 1, 1);
	}
}
