/*
 * Builds and shows a five-entry submenu. The speed, speed-toggle and avoid-mode labels are read
 * from their handlers when it is built, so they match the current settings.
 */
package unnamed;

import java.util.Vector;

public final class AutoChatMenuAction implements Action {
    public final void execute() {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem("Auto chat", new HintScreen()));
        vector.addElement(new MenuItem(SpeedSetting.getSpeedLabel(), new SpeedSetting()));
        vector.addElement(new MenuItem(SpeedToggle.label(), new SpeedToggle()));
        vector.addElement(new MenuItem(AvoidModeController.getModeLabel(), new AvoidModeController()));
        vector.addElement(new MenuItem("Auto PM", new TextInputScreen(1)));
        GameMain.menu.showMenu(vector, 3);
    }
}
