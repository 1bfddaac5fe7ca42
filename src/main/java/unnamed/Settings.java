/*
 * Keeps the two int arrays of Settings.values in record 1 of the "settings" store. save writes
 * every first value and then every second value as 4-byte big-endian ints, and load reads them
 * back in the same layout and hands each index's pair to that index's ItemTable rows.
 */
package unnamed;

/**
 * The mod's setting values, kept in the "settings" record store.
 */
public final class Settings {
    private static final String STORE = "settings";

    public static ValueStore values = new ValueStore();

    /** Writes both sides of the values; called after every change. */
    public static void save() {
        int n = values.firstValues.length;
        // With n = 3 the record is 24 bytes: first values at offsets 0, 4 and 8, second values at
        // 12, 16 and 20.
        byte[] data = new byte[n * 8];
        for (int i = 0; i < n; i++) {
            putInt(data, i * 4, values.firstValues[i]);
            putInt(data, (n + i) * 4, values.secondValues[i]);
        }
        RecordStorage.save(STORE, 1, data);
    }

    /** Reads the saved values and applies them to the ItemTable rows. */
    public static void load() {
        byte[] data = RecordStorage.load(STORE, 1);
        int n = values.firstValues.length;
        // A missing or short record leaves every value as it is.
        if (data == null || data.length < n * 8) {
            return;
        }
        for (int i = 0; i < n; i++) {
            values.firstValues[i] = getInt(data, i * 4);
            values.secondValues[i] = getInt(data, (n + i) * 4);
            if (ItemTable.rows[1][i] != null) {
                ItemTable.rows[1][i].apply(values.firstValues[i], true);
            }
            if (ItemTable.rows[0][i] != null) {
                ItemTable.rows[0][i].apply(values.secondValues[i], false);
            }
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    private static int getInt(byte[] b, int at) {
        // The top byte is not masked, so the int's sign comes back from it.
        return (b[at] << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }
}
