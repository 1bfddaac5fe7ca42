package unnamed;

final class AutoMapAction implements Action {
	private Camera worldScreen;

	AutoMapAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	/**
	 * Binds the worldScreen before opening page 1; the title is set after open.
	 */
	public final void execute() {
		SettingsManager.getInstance().setCamera(this.worldScreen);
		SettingsManager.getInstance().open((byte) 1, false);
		SettingsManager.getInstance().title = "Luyện đồ tự động";
	}
}
