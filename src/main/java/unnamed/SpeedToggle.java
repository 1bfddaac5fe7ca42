package unnamed;

public final class SpeedToggle implements Action {
    /**
     * Holds the speed that the next execute swaps in; it starts at 16.
     */
    private static short savedSpeed = 16;

    public static String label() {
        // If the saved speed equals the current one, it falls back to 16. label returns the first
        // text while the saved speed is 16 and the second otherwise.
        if (savedSpeed == GameMain.world.player.speed) {
            savedSpeed = 16;
        }
        if (savedSpeed == 16) {
            return "Chạy nhanh";
        }
        return "Chạy thường";
    }

    public final void execute() {
        System.out.println(new StringBuffer().append("last speed: ").append(GameMain.world.player.speed).toString());
        // Swaps the current and saved speeds, so repeated calls alternate between the two values.
        short temp = GameMain.world.player.speed;
        GameMain.world.player.speed = savedSpeed;
        savedSpeed = temp;
    }
}
