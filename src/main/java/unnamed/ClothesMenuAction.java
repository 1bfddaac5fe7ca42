package unnamed;

import java.util.Vector;

/**
 * Each menu entry gets this object, so its action reaches the player through worldScreen.
 */
final class ClothesMenuAction implements Action {
	final Camera worldScreen;

	ClothesMenuAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		Vector items = new Vector();
		items.addElement(new MenuItem("Vũ khí", new ConfirmRepairTwoAction(this)));
		items.addElement(new MenuItem("Quần áo", new ConfirmRepairAction(this)));
		items.addElement(new MenuItem("Tất cả", new RepairAction(this)));
		GameMain.menu.showMenu(items, 3);
	}
}
