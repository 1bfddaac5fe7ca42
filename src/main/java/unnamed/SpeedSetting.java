package unnamed;

/**
 * Game speed item of the auto chat menu. Each press moves to the next level and shortens the pause
 * the game loop takes between frames; after the last level it wraps back to normal.
 */
public final class SpeedSetting implements Action {
    private static final String[] levelNames = new String[] { "Bình thường", "Nhanh", "Rất nhanh" };
    /** Pause between frames in ms for each level; 50 is the game's normal pace. */
    private static final int[] levelDelays = new int[] { 50, 30, 15 };

    private static int level;

    /** Read by the game loop (GameMain.run) as its sleep between frames. */
    public static int frameDelay = levelDelays[0];

    public static String getSpeedLabel() {
        return "Tốc độ: " + levelNames[level];
    }

    /**
     * Like AvoidModeController, reopens the auto chat menu so the item shows the new level.
     */
    public final void execute() {
        // Wraps after the last level: from level 2 (15 ms) back to 0 (50 ms).
        level = ++level % levelDelays.length;
        frameDelay = levelDelays[level];
        new AutoChatMenuAction().execute();
        // Set after the menu has been rebuilt, on the menu that call opened.
        GameMain.menu.menuType = 3;
    }
}
