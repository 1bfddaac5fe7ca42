package unnamed;

/**
 * Spawn record of a monster: where it stands, its health, respawn delay, icon and sprite type.
 */
public class SceneListener {

    public short x;
    public short y;
    public int maxHealth;
    /** Health given back on respawn. */
    public int startHealth;
    /** Milliseconds from death to respawn; -1 never respawns. */
    public int respawnDelay;
    public byte iconIndex;
    public short typeId;
    public int variant;

    /**
     * Fields start at zero, so respawnDelay has to be set to -1 for a monster that never returns.
     */
    public SceneListener() {
    }
}
