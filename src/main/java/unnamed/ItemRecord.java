/*
 * Plain holder for an item's name, price and kind byte.
 */
package unnamed;

public final class ItemRecord {
	public String name;
	public short price;
	public byte kind;
}
