/*
 * Refreshes the owning guild screen's view, clears its state and member list, then calls
 * GuildScreen.reset.
 */
package unnamed;

final class ExitAction implements Action {
    private GuildScreen owner;

    ExitAction(GuildScreen screen) {
        owner = screen;
    }

    public final void execute() {
        GuildScreen.getView(owner).refresh();
        GuildScreen.clearState(owner);
        GuildScreen.getMembers(owner).removeAllElements();
        GuildScreen.reset();
    }
}
