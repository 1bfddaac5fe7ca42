/*
 * Defines a no-argument command callback that the other classes here implement to run one step.
 */
package unnamed;

public interface Action {
    public void execute();
}
