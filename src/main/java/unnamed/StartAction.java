package unnamed;

final class StartAction implements Action {
    private WheelScreen owner;

    StartAction(WheelScreen wheelScreen) {
        owner = wheelScreen;
    }

    /**
     * "Bắt đầu": from now on holding key 5 charges the pointer, and releasing it spins.
     */
    public final void execute() {
        // Only enables the spin: nothing turns until key 5 is held and released.
        WheelScreen.enableSpin(owner);
    }
}
