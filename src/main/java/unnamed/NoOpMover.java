package unnamed;

final class NoOpMover extends Actor
{
  /**
   * Ignores home changes, so nothing moves.
   */
  public final void setHome(short x, short y)
  {
  }
}
