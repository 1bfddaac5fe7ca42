/*
 * Plain record of id, type, text, count, flags and time fields, with no behaviour.
 */
package unnamed;

public final class RecordEntry {
    public int id;
    public short typeId;
    public String title;
    public String body;
    public int count;
    public boolean enabled;
    public short flags;
    public long timestamp;
}
