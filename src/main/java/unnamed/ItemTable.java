package unnamed;

import java.util.Vector;

/**
 * The bag, filled from the server: entries (ItemEntry), catalog (stacked ItemCatalog items) and
 * extras. rows holds the setting rows [side][slot] that SetValueAction applies values to.
 */
public class ItemTable {
    public static Vector entries = new Vector();
    public static Vector catalog = new Vector();
    public static Vector extras = new Vector();
    public static StatEntry[][] rows = new StatEntry[2][10];

    static {
        // Every slot of both sides is filled up front, so the rows start without null entries,
        // each labelled with its slot number and starting at 0.
        for (int side = 0; side < rows.length; side++) {
            for (int slot = 0; slot < rows[side].length; slot++) {
                rows[side][slot] = new StatEntry("" + slot, 0);
            }
        }
    }
}
