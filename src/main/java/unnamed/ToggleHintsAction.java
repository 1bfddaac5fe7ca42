package unnamed;

/**
 * On/off item of the auto chat menu. Turning on starts a HintScreen thread, which sends the stored
 * lines while hintsOn stays true; turning off lets that loop end.
 */
public final class ToggleHintsAction implements Action {
    public final void execute() {
        // The flag is set before the thread starts, so the new loop sees it as on.
        HintScreen.hintsOn = !HintScreen.hintsOn;
        if (HintScreen.hintsOn) {
            new Thread(new HintScreen()).start();
        }
        GameMain.closeMenu();
    }
}
