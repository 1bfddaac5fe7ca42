/*
 * Resets the wheel screen and disables spinning, then sets its left, center and right commands to
 * the start, empty and close buttons.
 */
package unnamed;

final class SaveAction implements Action {
    private WheelScreen owner;

    SaveAction(WheelScreen wheelScreen) {
        owner = wheelScreen;
    }

    public final void execute() {
        owner.resetState();
        owner.spinEnabled = false;
        owner.leftCommand = WheelScreen.getStartButton(owner);
        owner.centerCommand = WheelScreen.getEmptyButton(owner);
        owner.rightCommand = WheelScreen.getCloseButton(owner);
    }
}
