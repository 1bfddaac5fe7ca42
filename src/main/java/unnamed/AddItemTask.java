/*
 * Puts the item's id on the item bar, refusing when the player holds 12 or more items or the item
 * is in use.
 */
package unnamed;

final class AddItemTask implements Action {
	private final ItemData item;

	AddItemTask(ItemData item) {
		this.item = item;
	}

	public final void execute() {
		if (GameMain.world.player.items.size() >= 12) {
			GameMain.showMessage("Không thể thêm.");
			return;
		}

		if (this.item.inUse) {
			return;
		}

		GameMain.world.itemBar.add(this.item.id, 0, 0);
	}
}
