/*
 * Enters the game with the chosen character. It sends the selection request and copies head, body
 * and leg from the matching preview to the player. It then shows the radar sweep and releases the
 * selection screen's previews and shared instance.
 */
package unnamed;

final class SelectCharacterAction implements Action {
    private CharacterSelectScreen menu;

    SelectCharacterAction(CharacterSelectScreen menu) {
        this.menu = menu;
    }

    public final void execute() {
        GameMain.showMessage("Xin chờ..", true);
        EventSender.getInstance().selectCharacter(((GameCharacter) menu.characters[menu.selectedIndex]).skinIndex, 1);
        GameMain.world.player.head = menu.previews[menu.selectedIndex].head;
        GameMain.world.player.body = menu.previews[menu.selectedIndex].body;
        GameMain.world.player.leg = menu.previews[menu.selectedIndex].leg;
        RadarSweep.getInstance().show();
        // The previews are read above, so nulling them must stay after the copies.
        menu.previews = null;
        CharacterSelectScreen.instance = null;
    }
}
