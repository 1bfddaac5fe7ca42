/*
 * Stores a value in one of two value tables, applies it to the matching item-table row and saves
 * the settings.
 */
package unnamed;

final class SetValueAction
  implements Action
{
  private ValueStore target;
  private final boolean isFirst;
  private final int slot;
  private final int value;

  SetValueAction(ValueStore target, boolean isFirst, int slot, int value)
  {
    this.target = target;
    this.isFirst = isFirst;
    this.slot = slot;
    this.value = value;
  }

  public final void execute()
  {
    // isFirst selects firstValues and side 1; otherwise secondValues and side 0. For example,
    // isFirst true with slot 3 writes firstValues[3] and applies rows[1][3].
    if (this.isFirst)
    {
      Camera.activeSide = 1;
      this.target.firstValues[this.slot] = this.value;
    }
    else
    {
      Camera.activeSide = 0;
      this.target.secondValues[this.slot] = this.value;
    }
    ItemTable.rows[Camera.activeSide][this.slot].apply(this.value, this.isFirst);
    Settings.save();

    // activeSide is static, so it is set back to 0 after the save for code that reads it later.
    Camera.activeSide = 0;
  }
}
