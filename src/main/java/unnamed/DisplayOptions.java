package unnamed;

/**
 * Display option of the mod.
 */
public final class DisplayOptions {
    /** Skips the extra character layers and names. */
    public static boolean lowGraphics;
}
