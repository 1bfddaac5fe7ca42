/*
 * A public class with only an empty constructor and no state or behavior.
 */
package unnamed;

public class EmptyMarker {

    public EmptyMarker() {
    }
}
