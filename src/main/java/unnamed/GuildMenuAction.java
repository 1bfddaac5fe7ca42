/*
 * Shows the guild menu. Only for role 0 does it list LeaveGuildAction and, when the player's
 * facing is 0, a slogan entry before it. For any other role an empty list is passed to showMenu.
 */
package unnamed;

import java.util.Vector;

final class GuildMenuAction implements Action {
    final GuildScreen owner;

    GuildMenuAction(GuildScreen guildScreen) {
        owner = guildScreen;
    }

    public final void execute() {
        Vector vector = new Vector();
        if (GuildScreen.getRole(owner) == 0) {
            if (GameMain.world.player.facing == 0) {
                vector.addElement(new MenuItem("Đặt slogan", new SloganAction(this)));
            }
            vector.addElement(new MenuItem("Danh sách thành viên", new LeaveGuildAction(this)));
        }

        GameMain.menu.showMenu(vector, 0);
    }
}
