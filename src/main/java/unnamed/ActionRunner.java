/*
 * Runs the owning camera's selected entry when this action executes.
 */
package unnamed;

final class ActionRunner
  implements Action
{
  private Camera owner;

  ActionRunner(Camera owner)
  {
    this.owner = owner;
  }

  public final void execute()
  {
    this.owner.runSelected();
  }
}
