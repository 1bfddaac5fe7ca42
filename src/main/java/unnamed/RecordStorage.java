package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * Reads and writes one record of a named RMS store. Callers keep their data in record 1 of a
 * store of their own ("temp", "pmtext", "nqshImgPotionNew", "gemItem"). Nothing here throws: a
 * missing store or record reads as null and a failed write is dropped.
 */
public final class RecordStorage {

    public static byte[] load(String store, int recordId) {
        RecordStore rs = null;
        try {
            // false: a store that does not exist throws and reads as null, so no empty store is
            // created.
            rs = RecordStore.openRecordStore(store, false);
            return rs.getRecord(recordId);
        } catch (Exception e) {
            return null;
        } finally {
            // Closes on every path, including after the record is returned.
            close(rs);
        }
    }

    /**
     * Creates the store if needed, then replaces the record, or adds it when the store does not
     * hold it yet (a new store gives its first record id 1).
     */
    public static void save(String store, int recordId, byte[] data) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(store, true);
            try {
                // Throws InvalidRecordIDException when the id is absent; addRecord then takes the
                // store's next id, not recordId.
                rs.setRecord(recordId, data, 0, data.length);
            } catch (InvalidRecordIDException e) {
                rs.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            // Any other failure, full storage included, is only printed.
            e.printStackTrace();
        } finally {
            close(rs);
        }
    }

    private static void close(RecordStore rs) {
        if (rs != null) {
            try {
                // Close errors are dropped, so a load still returns its record.
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }
}
