package unnamed;

/**
 * Global UI state.
 */
public final class GameState {
    /** Selected entry of the HUD; -1 means none. */
    public static int selection = -1;
}
