package unnamed;

public final class RectInfo {
public byte type;
public short x;
public short y;
public short width;
public short height;
}
