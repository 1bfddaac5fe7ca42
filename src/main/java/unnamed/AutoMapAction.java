package unnamed;

final class AutoMapAction implements Action {
	private Camera session;

	AutoMapAction(Camera player) {
		this.session = player;
	}

	/**
	 * Binds the session before opening page 1; the title is set after open.
	 */
	public final void execute() {
		SettingsManager.getInstance().setCamera(this.session);
		SettingsManager.getInstance().open((byte) 1, false);
		SettingsManager.getInstance().title = "Luyện đồ tự động";
	}
}
