/*
 * Plain record of a kind, level, slot and label; timestamp defaults to creation time in whole
 * seconds since the epoch.
 */
package unnamed;

public final class SaveRecord {
    public byte kind;
    public byte level;
    public short slot;

    public String label;

    public int timestamp = (int) (System.currentTimeMillis() / 1000L);
}
