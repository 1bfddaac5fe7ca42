/*
 * Input dialog: a one-line message above a text field, with "Ok" running the given action and
 * "Đóng" running a new ReturnToMenuAction. open must run before layout or paint, since both rely
 * on message. layout makes the box 30 wider than the text, or the screen width less 30 unless
 * compact, but never under 110. An over-wide message is cut down with "...". The field is 40
 * narrower than the box and centered. update drives the field and then Panel's tick; this class's
 * own tick is empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Panel {
    public MapPanel inputField;
    private String message;
    private Action okAction;
    private Action closeAction;
    private int boxWidth;
    private boolean compact = false;

    public MessageDialog() {
        inputField = new MapPanel();

        inputField.height = 21;
        inputField.y = GameMain.screenHeight - 56;
        inputField.active = true;
    }

    public final void layout() {
        inputField.y = GameMain.screenHeight - 56;

        boxWidth = FontLib.mainFont.stringWidth(message) + 30;

        if (boxWidth > GameMain.screenWidth) {
            // Truncate the message with an ellipsis when it does not fit
            String shownPart = "";

            // Grows the prefix one character at a time; on a 240-wide screen it stops once the
            // prefix is at least 190 wide, and the box is resized to the shortened text.
            for (int i = 0; i < message.length() - 1; i++) {    
                shownPart = shownPart + message.substring(i, i + 1);
                
                if (FontLib.mainFont.stringWidth(shownPart) >= GameMain.screenWidth - 50) {
                    message = shownPart + "...";
                    boxWidth = FontLib.mainFont.stringWidth(message) + 30;
                    break;
                }
            }
        } else if (!compact) {
            boxWidth = GameMain.screenWidth - 30;
        }

        // The floor of 110 keeps the input field at least 70 wide.
        if (boxWidth < 110) {
            boxWidth = 110;
        }

        inputField.width = boxWidth - 40;
        inputField.x = (GameMain.centerX - inputField.width / 2);
    }

    public final void open(String text, Action action, int fieldType, int maxLength, boolean keepCompact) {
        // keepCompact sets compact, which keeps the box sized to the text.
        compact = keepCompact;

        inputField.setText("");
        inputField.setType(fieldType);
        inputField.setMaxLength(maxLength);

        message = text;
        okAction = action;

        closeAction = new ReturnToMenuAction();

        super.rightCommand = new MenuItem("Đóng", closeAction);
        super.leftCommand = new MenuItem("Ok", okAction);

        centerCommand = inputField.softKey;

        layout();
    }

    public final void paint(Graphics g) {
        GameMain.dimBackground(g);

        GameData.drawPanel(g, GameMain.centerX - boxWidth / 2, GameMain.screenHeight - 90,
            boxWidth, 69);

        FontLib.mainFont.drawString(g, message, GameMain.centerX,
            GameMain.screenHeight - 86, 2);

        inputField.draw(g);

        super.paint(g);
    }

    public final void handleKey(int key) {
        if (inputField.keyPressed(key)) {
            // Clears keyPressed[5] whenever the field consumes the key.
            GameMain.keyPressed[5] = false;
        }
    }

    public final void update() {
        inputField.update();

        super.tick();
    }

    /**
     * Empty on purpose of the shown flow: update calls super.tick directly, so Panel's tick still
     * runs once per update.
     */
    public final void tick() {
    }
}
