/*
 * Holds a name beside a lowercased copy of the second constructor argument, not of the first.
 */
package unnamed;

public final class CaseInsensitiveName {
    public int index;
    public String name;
    public String lowerName;

    public CaseInsensitiveName() {
    }

    public CaseInsensitiveName(String name, String lowerName) {
        this.name = name;
        this.lowerName = lowerName.toLowerCase();
    }
}
