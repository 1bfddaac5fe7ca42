/*
 * Clears the world, resets the guide screen's shared state and drops the owner's lines.
 */
package unnamed;

final class ClearAction implements Action {
    private GuideScreen owner;

    ClearAction(GuideScreen guideScreen) {
        owner = guideScreen;
    }

    public final void execute() {
        GameMain.world.clear();
        GuideScreen.reset();
        owner.lines = null;
    }
}
