/*
 * Holds a dialog's title, left and right buttons and item list. The constructor stores its last
 * argument in enabled, always sets active to true, and takes id from GameData.random(10).
 */
package unnamed;

import java.util.Vector;

public final class DialogBox {
	public int id;
	public String title;
	public MenuItem leftButton;
	public MenuItem rightButton;
	public boolean enabled;
	public boolean active;
	public Vector items;

	public DialogBox(String title, MenuItem left, MenuItem right,
			boolean active) {
		this.title = title;
		this.leftButton = left;
		this.rightButton = right;
		this.enabled = active;
		this.active = true;
		this.id = GameData.random(10);
	}
}
