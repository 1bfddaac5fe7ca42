/*
 * Plain record of one server entry: address, times, text details and limits. status starts at -1
 * and locked at false.
 */
package unnamed;

public final class ServerInfo {
    public String nickname;
    public String host;
    public short port;
    public long createdAt;
    public byte status = -1;
    public long pingTime;
    public String version;
    public String motd;
    public String region;
    public long updatedAt;
    public short maxPlayers;
    public byte serverType;

    public boolean locked = false;
}
