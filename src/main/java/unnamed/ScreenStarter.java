package unnamed;

/**
 * Built once when the mod menu is first used: loads the saved settings and refreshes the world
 * screen with them.
 */
final class ScreenStarter {
    ScreenStarter(Camera owner) {
        // All the work happens in the constructor; building the object is the call.
        Settings.load();
        owner.refresh();
    }
}
