package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Character selection after the server was picked. One row per character of the account, then a
 * "create" row. The soft key runs SelectCharacterAction on a character row and opens
 * CharacterCreateScreen on the last row (execute()).
 */
public final class CharacterSelectScreen extends BaseCanvas implements Action {
    public static CharacterSelectScreen instance;
    /**
     * The characters of the account (GameCharacter: name, level, skinIndex = character id).
     */
    public Object[] characters = new Object[0];
    /**
     * The look of each character (head, body, leg), copied to the player when it is chosen.
     */
    public GameCharacter[] previews = new GameCharacter[0];
    public int selectedIndex;
    private MenuItem selectItem;
    private MenuItem createItem;

    public static CharacterSelectScreen getInstance() {
        if (instance == null) {
            instance = new CharacterSelectScreen();
        }
        return instance;
    }

    private CharacterSelectScreen() {
        this.selectItem = new MenuItem("Chọn", new SelectCharacterAction(this));
        this.createItem = new MenuItem("Tạo mới", this);
        super.rightCommand = new MenuItem("Thoát", new ExitGameAction());
    }

    /**
     * Replaces the rows with the list the server sent; the cursor goes back to the first row.
     */
    public final void setCharacters(GameCharacter[] list) {
        // Fresh arrays on every call. Both hold the same objects. An empty list leaves only the
        // create row.
        this.characters = new Object[list.length];
        this.previews = new GameCharacter[list.length];
        for (int i = 0; i < list.length; i++) {
            this.characters[i] = list[i];
            this.previews[i] = list[i];
        }
        this.selectedIndex = 0;
        this.updateCommands();
    }

    /**
     * The "create" row: opens a fresh create screen.
     */
    public final void execute() {
        CharacterCreateScreen.getInstance().show();
    }

    private void updateCommands() {
        // An index equal to characters.length is the create row, one past the last character.
        if (this.selectedIndex < this.characters.length) {
            super.leftCommand = this.selectItem;
        } else {
            super.leftCommand = this.createItem;
        }
        // The centre key always does the same as the left soft key.
        super.centerCommand = super.leftCommand;
    }

    public final void updateInput() {
        // The last row (characters.length) is the create row.
        if (GameMain.isKeyPressed(2)) {
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.characters.length;
            }
            // The soft keys must follow the cursor, or the create row would run
            // SelectCharacterAction.
            this.updateCommands();
        } else if (GameMain.isKeyPressed(8)) {
            this.selectedIndex++;
            if (this.selectedIndex > this.characters.length) {
                this.selectedIndex = 0;
            }
            this.updateCommands();
        }
    }

    public final void paint(Graphics g) {
        super.paint(g);
        Font font = Font.getDefaultFont();
        int rowHeight = font.getHeight() + 6;
        int width = GameMain.screenWidth - 40;
        // Title, characters and create row plus 10 px padding, e.g. 2 characters with rowHeight 20
        // gives 4 * 20 + 10 = 90.
        int height = rowHeight * (this.characters.length + 2) + 10;
        int left = 20;
        int top = GameMain.centerY - height / 2;
        g.setFont(font);
        g.setColor(0x202840);
        g.fillRect(left, top, width, height);
        g.setColor(0xC0A060);
        g.drawRect(left, top, width, height);
        g.setColor(0xFFE080);
        g.drawString("Chọn nhân vật", GameMain.centerX, top + 5, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i <= this.characters.length; i++) {
            int y = top + 5 + rowHeight * (i + 1);
            if (i == this.selectedIndex) {
                g.setColor(0x5060A0);
                g.fillRect(left + 4, y - 3, width - 8, rowHeight);
            }
            g.setColor(0xFFFFFF);
            if (i < this.characters.length) {
                // Entries are cast to GameCharacter, which setCharacters guarantees.
                GameCharacter character = (GameCharacter) this.characters[i];
                g.drawString(character.name, left + 10, y, Graphics.TOP | Graphics.LEFT);
                g.drawString("Cấp " + character.level, left + width - 10, y, Graphics.TOP | Graphics.RIGHT);
            } else {
                g.drawString("Tạo nhân vật mới", left + 10, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
