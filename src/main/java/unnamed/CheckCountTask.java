package unnamed;

final class CheckCountTask implements Action {
	private Camera panel;

	CheckCountTask(Camera panel) {
		this.panel = panel;
	}

	/**
	 * target must be an Actor; status opens only while its hp is above zero.
	 */
	public final void execute() {
		if (this.panel.target.hp > 0) {
			StatusScreen.getInstance().show();
		}
	}
}
