/*
 * Plain data holder for an item. The strings start empty and lines starts as one empty line
 * instead of null.
 */
package unnamed;

public final class ItemInfo
{
    public int            id;
    public int            count;
    public String         name       = "";
    public short          level;
    public String[]       lines      = {""};
    public String         description= "";
}
