/*
 * Holds an id, type and value fixed at construction and passes all three to the sender's apply
 * when run. Unlike ItemAction, it leaves the menu open.
 */
package unnamed;

final class PositionAction implements Action {
	private Camera worldScreen;
	private final int applyId;
	private final byte applyType;
	private final int applyValue;

	PositionAction(Camera worldScreen, int applyId, byte applyType, int applyValue) {
		this.worldScreen = worldScreen;
		this.applyId = applyId;
		this.applyType = applyType;
		this.applyValue = applyValue;
	}

	public final void execute() {
		this.worldScreen.sender.apply(this.applyId, this.applyType, this.applyValue);
	}
}
