/*
 * Holds a sprite's width and height and an alpha value that defaults to 8.
 */
package unnamed;

public final class SpriteInfo {
    public short width;
    public short height;
    public byte alpha = 8;
}
