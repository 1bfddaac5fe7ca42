// Stand-in for the Nokia UI API device call (com.nokia.mid.ui.DeviceControl); no registry serves it.
package com.nokia.mid.ui;

/**
 * Only the backlight call used by KeyLog. The emulator has no backlight, so the level it was given
 * is kept where a test can read it.
 */
public class DeviceControl {

    /** Light number of the last setLights call (0 = display). */
    public static int lastLight = -1;

    /** Level of the last setLights call, 0-100; -1 until the first call. */
    public static int lightLevel = -1;

    /**
     * Only records its arguments; Nokia's setLights changes the actual light.
     */
    public static void setLights(int num, int level) {
        lastLight = num;
        lightLevel = level;
    }
}
