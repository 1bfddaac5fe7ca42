/*
 * Opens the shared input screen titled Slogan, with SloganInputAction as its callback, and makes
 * it the current dialog.
 */
package unnamed;

final class SloganAction implements Action {
    final GuildMenuAction owner;

    SloganAction(GuildMenuAction guildMenu) {
        owner = guildMenu;
    }

    public final void execute() {
        GameMain.inputScreen.open("Slogan", new SloganInputAction(this), 0, 50, false);
        GameMain.dialog = GameMain.inputScreen;
    }
}
