/*
 * Shows the wheel screen's overlay, then resets its state and disables spinning.
 */
package unnamed;

final class ResumeAction implements Action {
    private WheelScreen owner;

    ResumeAction(WheelScreen wheelScreen) {
        owner = wheelScreen;
    }

    public final void execute() {
        owner.overlay.show();
        owner.resetState();
        owner.spinEnabled = false;
    }
}
