package unnamed;

final class HealthInfoAction implements Action {
	private Camera session;

	HealthInfoAction(Camera player) {
		this.session = player;
	}

	public final void execute() {
		// Requests info for the session's current target id, narrowed to int.
		this.session.sender.showInfo(
				(int) this.session.target.id);
	}
}
