package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Create-character screen: a name (4 to 15 characters), a class, a style of that class and a
 * variant. Up/down move between the four rows, left/right change the chosen row's value; the
 * name row takes the typed keys. "Tạo" runs CreateCharacterAction, "Quay lại" ExitSessionAction.
 */
public final class CharacterCreateScreen extends BaseCanvas {
    public static CharacterCreateScreen instance;
    private static final String[] CLASS_NAMES = { "Kiếm khách", "Pháp sư", "Cung thủ" };
    private static final String[] VARIANT_NAMES = { "Nam", "Nữ" };
    /**
     * The styles of each class, [class][style]; id is the style id sent to the server.
     */
    public static ItemInfo[][] styleOptions;
    public static int styleIndex;
    public static byte selectedVariant;
    public MapPanel nameField;
    public int selectedClass;
    /**
     * 0 name, 1 class, 2 style, 3 variant.
     */
    private int row;
    private MenuItem createItem;

    static {
        // Three styles per class. change() and paint() index this table by selectedClass and
        // styleIndex.
        styleOptions = new ItemInfo[CLASS_NAMES.length][3];
        for (int c = 0; c < CLASS_NAMES.length; c++) {
            for (int s = 0; s < 3; s++) {
                ItemInfo style = new ItemInfo();
                // Style id is c * 10 + s + 1, e.g. class 1, s = 2 gives 13.
                style.id = c * 10 + s + 1;
                style.name = "Kiểu " + (s + 1);
                styleOptions[c][s] = style;
            }
        }
    }

    public static CharacterCreateScreen getInstance() {
        if (instance == null) {
            instance = new CharacterCreateScreen();
        }
        return instance;
    }

    private CharacterCreateScreen() {
        this.nameField = new MapPanel();
        this.nameField.setType(0);
        this.nameField.setMaxLength(15);
        this.nameField.setText("");
        // The field is 80 px narrower than the screen and centred, 50 px above centre. paint()
        // lays out every row relative to its y.
        this.nameField.width = GameMain.screenWidth - 80;
        this.nameField.height = 21;
        this.nameField.x = GameMain.centerX - this.nameField.width / 2;
        this.nameField.y = GameMain.centerY - 50;
        // These are static and the instance is built only once, so a later visit keeps the
        // previous choice.
        styleIndex = 0;
        selectedVariant = 0;
        this.createItem = new MenuItem("Tạo", new CreateCharacterAction(this));
        super.leftCommand = this.createItem;
        super.rightCommand = new MenuItem("Quay lại", new ExitSessionAction());
        // Starts on the name row, so the centre key belongs to the field.
        this.setRow(0);
    }

    private void setRow(int newRow) {
        this.row = newRow;
        this.nameField.active = this.row == 0;
        // On the name row the centre key belongs to the field, elsewhere it creates.
        if (this.row == 0) {
            super.centerCommand = this.nameField.softKey;
        } else {
            super.centerCommand = this.createItem;
        }
    }

    public final boolean onKey(int keyCode) {
        int action = GameMain.canvas.getGameAction(keyCode);
        // Keypad keys type into the name; arrow keys (negative codes) always navigate.
        if (this.row == 0 && keyCode >= 0) {
            // A typed '5' is not also the centre key (both are key index 5), which would delete it.
            if (keyCode == '5') {
                GameMain.keyPressed[5] = false;
            }
            return this.nameField.keyPressed(keyCode);
        }
        if (action == Canvas.UP) {
            // Adding 3 instead of subtracting 1 keeps the value non-negative: row 0 goes up to row
            // 3.
            this.setRow((this.row + 3) % 4);
        } else if (action == Canvas.DOWN) {
            this.setRow((this.row + 1) % 4);
        } else if (action == Canvas.LEFT) {
            this.change(-1);
        } else if (action == Canvas.RIGHT) {
            this.change(1);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Steps the value of the current row, wrapping around. A new class starts at its first style.
     */
    private void change(int step) {
        if (this.row == 1) {
            // Adding the length before the modulo avoids a negative result: class 0 with step -1
            // gives (0 + 3 - 1) % 3 = 2.
            this.selectedClass = (this.selectedClass + CLASS_NAMES.length + step) % CLASS_NAMES.length;
            // Keeps styleIndex inside the new class's style list, whatever its length.
            styleIndex = 0;
        } else if (this.row == 2) {
            int count = styleOptions[this.selectedClass].length;
            styleIndex = (styleIndex + count + step) % count;
        } else if (this.row == 3) {
            selectedVariant = (byte) ((selectedVariant + VARIANT_NAMES.length + step) % VARIANT_NAMES.length);
        }
    }

    public final void updateInput() {
        this.nameField.update();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        Font font = Font.getDefaultFont();
        int rowHeight = 28;
        int left = 20;
        int width = GameMain.screenWidth - 40;
        // The box starts 30 px above the field and is 5 * 28 + 10 = 150 px tall.
        int top = this.nameField.y - 30;
        g.setFont(font);
        g.setColor(0x202840);
        g.fillRect(left, top, width, rowHeight * 5 + 10);
        g.setColor(0xC0A060);
        g.drawRect(left, top, width, rowHeight * 5 + 10);
        g.setColor(0xFFE080);
        g.drawString("Tạo nhân vật", GameMain.centerX, top + 5, Graphics.TOP | Graphics.HCENTER);
        this.nameField.draw(g);
        String[] labels = { "Lớp: " + CLASS_NAMES[this.selectedClass],
                "Kiểu: " + styleOptions[this.selectedClass][styleIndex].name,
                "Giới tính: " + VARIANT_NAMES[selectedVariant] };
        for (int i = 0; i < 3; i++) {
            // Rows 1 to 3 sit 28, 56 and 84 px below the name field.
            int y = this.nameField.y + rowHeight * (i + 1);
            if (this.row == i + 1) {
                g.setColor(0x5060A0);
                g.fillRect(left + 4, y - 3, width - 8, rowHeight - 6);
            }
            g.setColor(0xFFFFFF);
            g.drawString("< " + labels[i] + " >", GameMain.centerX, y, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
