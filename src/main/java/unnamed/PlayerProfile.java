/*
 * Plain data holder for a player's name, guild, stats, equipment styles, rank, gold and map.
 * Strings default to empty and mapId to -1. Each instance draws colorIndex from
 * GameData.random(68).
 */
package unnamed;

public final class PlayerProfile {
    public String name = "";
    public String guildName = "";
    public short level = 0;
    public short hp;
    public short mp;
    public short exp;
    public byte clothStyle;
    public byte hatStyle;
    public byte weaponStyle;
    public byte rank;
    public boolean online;
    public int gold = 0;
    public byte mapId = -1;
    public static byte KIND_ONE = 6;
    public static byte KIND_TWO = 7;
    public static byte KIND_THREE = 8;
    public static byte KIND_FOUR = 9;
    public static byte KIND_FIVE = 10;
    public static int[] COLORS = new int[] { 0x74fef3, 0x32e200, 0xfee600 };

    public int colorIndex = GameData.random(68);
}
