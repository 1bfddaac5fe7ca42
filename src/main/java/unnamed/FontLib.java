package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A game font: a MIDP system font and a colour. The statics are the fonts the game draws with;
 * they exist from class load (BaseCanvas reads fonts[0] in its static initializer).
 * Alignment: 0 left, 1 right, 2 centred on x; y is the top of the text.
 */
public final class FontLib {
    /** 0 plain white, 1 yellow, 2 black, 3 small white (counts), 4 orange (other players' names). */
    public static FontLib[] fonts = new FontLib[]{
            new FontLib(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff),
            new FontLib(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffee00),
            new FontLib(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000),
            new FontLib(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff),
            new FontLib(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffa040)};
    /** Names over characters. */
    public static FontLib defaultFont = new FontLib(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff);
    /** Message boxes. */
    public static FontLib mainFont = fonts[0];
    /** Dialog titles. */
    public static FontLib titleFont = new FontLib(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffee00);
    /**
     * The statics here are copied when the class loads, so assigning a new object to fonts[1]
     * later leaves labelFont on the old one.
     */
    public static FontLib labelFont = fonts[1];
    /** Body text of lists and panels. */
    public static FontLib font = fonts[0];

    private final Font systemFont;
    private final int color;

    public FontLib(int size, int style, int color) {
        // Font.getFont takes (face, style, size), while this constructor takes (size, style,
        // colour).
        systemFont = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final int getHeight() {
        return systemFont.getHeight();
    }

    public final int stringWidth(String text) {
        return systemFont.stringWidth(text);
    }

    public final void drawString(Graphics g, String text, int x, int y, int align) {
        // Any align value other than 1 or 2 draws left-aligned.
        int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        g.setFont(systemFont);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Splits text into lines no wider than maxWidth, breaking at spaces and at '\n'. A word wider
     * than maxWidth gets a line of its own.
     */
    public final String[] wrap(String text, int maxWidth) {
        Vector result = new Vector();
        int start = 0;
        // Uses <= so that empty text gives one empty line, and text ending in '\n' gives a
        // trailing empty line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String paragraph = text.substring(start, end);
            String line = "";
            int pos = 0;
            while (pos < paragraph.length()) {
                int space = paragraph.indexOf(' ', pos);
                if (space < 0) {
                    space = paragraph.length();
                }
                String word = paragraph.substring(pos, space);
                String candidate = line.length() == 0 ? word : line + " " + word;
                // The first word of a line is always kept, so a word wider than maxWidth is never
                // split or dropped.
                if (line.length() > 0 && systemFont.stringWidth(candidate) > maxWidth) {
                    result.addElement(line);
                    line = word;
                } else {
                    line = candidate;
                }
                // Steps past exactly one space, so a run of spaces yields empty words and the
                // spaces stay in the line.
                pos = space + 1;
            }
            result.addElement(line);
            // Skips the '\n'. On the last paragraph end is text.length(), so start passes the
            // length and the loop ends.
            start = end + 1;
        }
        String[] lines = new String[result.size()];
        result.copyInto(lines);
        return lines;
    }
}
