package unnamed;

final class PositionAction implements Action {
	private Camera session;
	private final int x;
	private final byte y;
	private final int z;

	PositionAction(Camera player, int i, byte b, int i1) {
		this.session = player;
		this.x = i;
		this.y = b;
		this.z = i1;
	}

	/**
	 * Passes the three stored values to apply unchanged; no menu is closed.
	 */
	public final void execute() {
		this.session.sender.apply(this.x, this.y, this.z);
	}
}
