package unnamed;

/**
 * A named value ("hp", "mp", "bp", "sp" for GameCharacter.applyStat; a setting row in
 * ItemTable.rows).
 */
public class StatEntry {
    public String key;
    public int value;

    public StatEntry(String key, int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * isFirst is not used, so both sides just store the value.
     */
    public void apply(int value, boolean isFirst) {
        this.value = value;
    }
}
