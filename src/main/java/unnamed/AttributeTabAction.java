package unnamed;

final class AttributeTabAction implements Action {
	private Camera worldScreen;

	AttributeTabAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	/**
	 * Binds the worldScreen before opening page 0; the title is set after open.
	 */
	public final void execute() {
		SettingsManager.getInstance().setCamera(this.worldScreen);
		SettingsManager.getInstance().open((byte) 0, false);
		SettingsManager.getInstance().title = "Cộng thuộc tính";
	}
}
