package unnamed;

/**
 * Setting values of the two sides, saved with Settings.save().
 */
public class ValueStore {
    /**
     * Both arrays must keep the same length: Settings sizes both halves from firstValues.length
     * (10 rows, 80 bytes).
     */
    public int[] firstValues = new int[10];
    public int[] secondValues = new int[10];
}
