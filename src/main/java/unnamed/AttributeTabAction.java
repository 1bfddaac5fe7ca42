package unnamed;

final class AttributeTabAction implements Action {
	private Camera session;

	AttributeTabAction(Camera player) {
		this.session = player;
	}

	/**
	 * Binds the session before opening page 0; the title is set after open.
	 */
	public final void execute() {
		SettingsManager.getInstance().setCamera(this.session);
		SettingsManager.getInstance().open((byte) 0, false);
		SettingsManager.getInstance().title = "Cộng thuộc tính";
	}
}
