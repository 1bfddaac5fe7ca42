package unnamed;

import java.util.Vector;

/**
 * List of players; "Chọn" sends the request about the selected one (SaveScoreTask).
 * Open with new PlayerListScreen(title, players).show(); players holds GameCharacters.
 */
public final class PlayerListScreen extends ListScreen {
    /**
     * The player under the cursor, null while the list is empty.
     */
    public GameCharacter selected;

    public PlayerListScreen(String title, Vector players) {
        super(TYPE_PLAYER, title, players);
        // Sets selected from the starting cursor, so it is valid before the first key.
        select();
    }

    protected void setCommands() {
        // The Chọn command exists only while there is a player to act on.
        leftCommand = items.size() > 0 ? new MenuItem("Chọn", new SaveScoreTask(this)) : null;
        centerCommand = null;
        rightCommand = null;
    }

    public void updateInput() {
        super.updateInput();
        // Keeps selected on the row under the cursor after each input pass.
        select();
    }

    private void select() {
        selected = selectedIndex < items.size() ? (GameCharacter) items.elementAt(selectedIndex) : null;
    }
}
