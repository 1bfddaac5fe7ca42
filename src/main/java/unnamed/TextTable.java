package unnamed;

/**
 * texts: labels of hit results, shown as floating text (index 0 shows nothing). An instance
 * carries the properties of an action (GameCharacter.beginAction): its stage and attribute.
 */
public class TextTable {
    /**
     * A result is shown by its index, so existing entries must keep their positions: new ones go
     * at the end.
     */
    public static String[] texts = new String[]{"", "Né", "Chí mạng", "Chặn", "Phản đòn", "Choáng", "Miễn nhiễm"};

    public int stage;
    public byte attribute;

    public TextTable(int stage, byte attribute) {
        this.stage = stage;
        this.attribute = attribute;
    }
}
