/*
 * Resets the wheel screen's state, refreshes the shared Inventory instance and disables spinning.
 */
package unnamed;

final class RetryWheelAction implements Action {
    private WheelScreen owner;

    RetryWheelAction(WheelScreen wheelScreen) {
        owner = wheelScreen;
    }

    public final void execute() {
        owner.resetState();
        Inventory.getInstance().refresh();
        owner.spinEnabled = false;
    }
}
