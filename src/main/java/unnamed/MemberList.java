/*
 * Holds a members vector; the constructor replaces the default empty vector with the given one.
 */
package unnamed;

import java.util.Vector;

public final class MemberList {
    public Vector members = new Vector();

    public MemberList(Vector vector) {
        members = vector;
    }
}
