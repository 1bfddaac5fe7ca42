package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Single-line text field. Type 0 takes text (multi-tap on the digit keys, '*' switches upper and
 * lower case, a keyboard's own characters are taken as they come); the other types (1 quantity,
 * 3 price) take digits only. Only an active field takes keys. Its soft key "Xóa" deletes the last
 * character.
 */
public class MapPanel {
    /**
     * Set while a field is on screen; when the view leaves compact mode the dialog showing it is
     * marked dirty (ToggleFullScreenAction).
     */
    public static boolean needsRefresh;
    /** The frame in which an active field was last updated, that is on show and taking keys. */
    static int shownFrame = -1;

    /**
     * Indexed by digit. A press types the first character and quick repeats step on, so key 2
     * gives a, b, c, 2 and then a again.
     */
    private static final String[] KEY_CHARS = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5",
        "mno6", "pqrs7", "tuv8", "wxyz9" };
    /**
     * A second press of the same key within this many milliseconds cycles the last character.
     */
    private static final int MULTITAP_DELAY = 1000;

    public int x, y, width, height;
    public boolean active;
    public MenuItem softKey;

    private String text = "";
    private int type;
    private int maxLength = 50;
    private boolean upperCase;
    /**
     * -1 means no multi-tap is in progress, so the next digit appends instead of replacing.
     * Non-digit keys, delete and setText all reset it.
     */
    private int lastKey = -1;
    private int tapIndex;
    private long lastTapTime;
    private int blink;

    public MapPanel() {
        height = 21;
        softKey = new MenuItem("", new Action() {
            public void execute() {
                deleteChar();
            }
        });
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s;
        lastKey = -1;
        if (text.length() > maxLength) {
            // Keeps the first maxLength characters.
            text = text.substring(0, maxLength);
        }
    }

    public void setType(int type) {
        this.type = type;
        upperCase = false;
        lastKey = -1;
    }

    public void setMaxLength(int max) {
        maxLength = max;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    /**
     * Empties the field, as when the popup that holds it is shown again.
     */
    public void reload() {
        setText("");
    }

    final void deleteChar() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
        lastKey = -1;
    }

    /**
     * Returns true when the key was taken by the field.
     */
    public boolean keyPressed(int keyCode) {
        if (!active) {
            return false;
        }
        // Backspace from a keyboard, and the clear key (-8).
        if (keyCode == 8 || keyCode == -8) {
            deleteChar();
            return true;
        }
        if (keyCode >= '0' && keyCode <= '9') {
            // Quantity and price fields take the digit itself, with no multi-tap.
            if (type != 0) {
                lastKey = -1;
                append((char) keyCode);
                return true;
            }
            long now = System.currentTimeMillis();
            String chars = KEY_CHARS[keyCode - '0'];
            // Replaces the last character only for the same key, within 1000 ms, with text
            // present. Three quick presses of 3 leave "f", not "def".
            if (keyCode == lastKey && now - lastTapTime < MULTITAP_DELAY && text.length() > 0) {
                tapIndex = (tapIndex + 1) % chars.length();
                text = text.substring(0, text.length() - 1) + caseOf(chars.charAt(tapIndex));
            } else {
                tapIndex = 0;
                // A full field swallows the key, and lastKey and the tap time are not updated.
                if (!append(caseOf(chars.charAt(0)))) {
                    return true;
                }
            }
            lastKey = keyCode;
            lastTapTime = now;
            return true;
        }
        if (type != 0) {
            // In numeric fields any other key is left to the owner.
            return false;
        }
        if (keyCode == '*') {
            upperCase = !upperCase;
            lastKey = -1;
            return true;
        }
        if (keyCode == '#') {
            lastKey = -1;
            append(' ');
            return true;
        }
        // Characters typed on a computer keyboard arrive as their own code.
        if (keyCode >= 32) {
            lastKey = -1;
            append((char) keyCode);
            return true;
        }
        return false;
    }

    private char caseOf(char c) {
        return upperCase ? Character.toUpperCase(c) : c;
    }

    private boolean append(char c) {
        if (text.length() >= maxLength) {
            return false;
        }
        text = text + c;
        return true;
    }

    /**
     * Per frame: the cursor blinks and the soft key offers "Xóa" only when there is text.
     */
    public void update() {
        if (active) {
            // Left unchanged while inactive, so shownFrame tells whether an active field was
            // updated in the current frame.
            shownFrame = GameMain.frameCount;
        }
        blink++;
        softKey.label = text.length() > 0 ? "Xóa" : "";
        // Ends a tap series on time even when no key comes, so the next press of the same key
        // starts a new character.
        if (lastKey != -1 && System.currentTimeMillis() - lastTapTime >= MULTITAP_DELAY) {
            lastKey = -1;
        }
    }

    public void draw(Graphics g) {
        // Set on every draw; it is never cleared here.
        needsRefresh = true;
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColor(active ? 0xe8a000 : 0x808080);
        g.drawRect(x, y, width - 1, height - 1);
        String shown = text;
        int textWidth = FontLib.fonts[2].stringWidth(shown);
        // A text wider than the box shows its end, where the typing happens.
        while (shown.length() > 0 && textWidth > width - 8) {
            shown = shown.substring(1);
            textWidth = FontLib.fonts[2].stringWidth(shown);
        }
        int textY = y + (height - FontLib.fonts[2].getHeight()) / 2;
        FontLib.fonts[2].drawString(g, shown, x + 4, textY, 0);
        // The cursor shows for 5 updates and hides for 5: blink values 0..4 are on and 5..9 are
        // off.
        if (active && blink / 5 % 2 == 0) {
            g.setColor(0x000000);
            // Drawn 1 px past the end of the shown text.
            g.fillRect(x + 5 + textWidth, y + 3, 1, height - 6);
        }
    }
}
