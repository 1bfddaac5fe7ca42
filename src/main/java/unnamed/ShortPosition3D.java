/*
 * A mutable holder for a position as three 16-bit coordinates, with z starting at 0.
 */
package unnamed;

public final class ShortPosition3D
{

    public short posX;
    public short posY;
    public short posZ = 0;
}
