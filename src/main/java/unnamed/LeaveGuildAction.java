/*
 * Closes the menu, then sends guild action code 0 for the guild id read from the owning guild
 * screen.
 */
package unnamed;

final class LeaveGuildAction implements Action {
    private GuildMenuAction owner;

    LeaveGuildAction(GuildMenuAction guildMenu) {
        owner = guildMenu;
    }

    public final void execute() {
        GameMain.closeMenu();
        EventSender.getInstance().sendGuildAction(GuildScreen.getGuildId(owner.owner), (byte) 0);
    }
}
