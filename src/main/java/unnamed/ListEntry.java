/*
 * Plain holder for three vectors, a width, a height and an owning Actor.
 */
package unnamed;

import java.util.Vector;

public final class ListEntry {
	public Vector buffer;
	public Vector items;
	public Vector entries;
	public int width;
	public int height;
	public Actor owner;
}
