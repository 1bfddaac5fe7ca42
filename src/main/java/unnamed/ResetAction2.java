package unnamed;

final class ResetAction2 implements Action {
    private WheelScreen owner;

    ResetAction2(WheelScreen e) {
        owner = e;
    }

    /**
     * Resets the wheel and refreshes the inventory, and leaves spinning disabled.
     */
    public final void execute() {
        owner.resetState();
        Inventory.getInstance().refresh();
        owner.spinEnabled = false;
    }
}
