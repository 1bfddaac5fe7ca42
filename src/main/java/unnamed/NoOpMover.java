/*
 * An actor that ignores every position update.
 */
package unnamed;

final class NoOpMover extends Actor
{
  public final void setPosition(short x, short y)
  {
  }
}
