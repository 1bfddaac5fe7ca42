package unnamed;

final class HealthInfoAction implements Action {
	private Camera worldScreen;

	HealthInfoAction(Camera worldScreen) {
		this.worldScreen = worldScreen;
	}

	public final void execute() {
		// Requests info for the worldScreen's current target id.
		this.worldScreen.sender.showInfo(
				this.worldScreen.target.id);
	}
}
