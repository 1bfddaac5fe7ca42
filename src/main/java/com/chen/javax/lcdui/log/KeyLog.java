/*
 * A Canvas that sends each key event down a path chosen by one static mode: 0 passes keys to the
 * overridable log hooks, 1 sets the backlight, 2 runs a scrolling menu, 3 captures the four
 * control keys, 4 feeds keys to Recorder as well as the hooks, and 5 leaves only stop and suspend
 * active. Holding start or run in mode 0, or stop or suspend in mode 4, starts a HoldThread that
 * the key's release interrupts. Every field except the two threads is static, so all instances
 * share mode, menu position and bindings. paint draws the mode's overlay into a shared off-screen
 * image centred on screen, then a one-shot status message at the top right.
 */
package com.chen.javax.lcdui.log;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KeyLog extends Canvas {

    static long holdTime = 500;

    /**
     * Half the display size, measured in the constructor; doubling it again gives the clip size
     * and the right edge used for the status box.
     */
    private static int halfWidth;
    private static int halfHeight;

    /**
     * Default controls as character codes, replaced in mode 3. Start and suspend can share '*'
     * because start is checked only in mode 0 and suspend only in modes 4 and 5.
     */
    static int startKey = '*';
    static int stopKey = '#';
    static int runKey = '0';
    static int suspendKey = '*';

    private static final Font font = Font.getDefaultFont();
    /**
     * The overlay is this width plus 6 pixels (3 on each side) and three text lines plus 8 pixels
     * high.
     */
    private static int textWidth = font.stringWidth("Recording");
    private static int imageHeight = font.getHeight() * 3 + 8;

    /**
     * One image serves modes 1 to 3; each paint fills it black first, so nothing from an earlier
     * mode shows through.
     */
    private static final Image buffer = Image.createImage(textWidth+6, imageHeight);

    private static int mode = 0;
    private static final DataManager dataStore = new DataManager();

    private static int brightness = 30;

    static {
        // Runs once when the class loads, before any KeyLog is built.
        dataStore.init();
    }

    /**
     * The FIRE handling in handleMenuKey acts on position, so order matters; slot 7 is rewritten
     * between "Reload" and "Cancel " by the reload toggle.
     */
    private static final String[] menuItems = {"Recording", "Run data", "Read data", "Save data", "Edit data", "Settings", "Set Key", "Reload", "Backlight"};
    private static int selectedIndex = 0;
    private static int lastIndex = menuItems.length - 1;
    /**
     * Which of pressLabels mode 3 waits for; set to 0 whenever mode 3 is entered from the menu.
     */
    private static int pressIndex = 0;
    private static final String[] pressLabels = {"Menu", "Run", "Stop", "Pause"};



    /**
     * The pending hold timer; replaced by each new HoldThread and set to null by clearWorker.
     */
    private Thread worker;
    /**
     * Only menu item 7 sets or clears it, so choosing that item alternates between starting a
     * reload and interrupting it.
     */
    private Thread reloadThread;

    /**
     * Shown on the next paint only, then reset to null; any class in the package can set it.
     */
    static String statusMessage;

    /**
     * Full-screen mode is switched on just long enough for getWidth and getHeight to report the
     * whole display. Being static, the halves hold the last instance's measurement.
     */
    public KeyLog() {
        super.setFullScreenMode(true);
        halfWidth = super.getWidth() >> 1;
        halfHeight = super.getHeight() >> 1;
        super.setFullScreenMode(false);
    }

    /**
     * Empty hooks for subclasses, reached only by keys not used as controls in modes 0 and 4, and
     * in mode 5 when option bit 0 is clear.
     */
    protected void logKeyDown(int keyCode) {
    }

    protected void logKeyUp(int keyCode) {
    }

    protected void logKeyRepeat(int keyCode) {

    }

    /**
     * Called before the overlay in modes 0, 4 and 5, so the overlay and status box draw on top of
     * it.
     */
    protected void logPaint(Graphics g) {

    }

    /**
     * Repeats in mode 3 are ignored, so a held key sets only one binding.
     */
    protected void keyRepeated(int keyCode) {
        switch (mode) {
            case 0:
                logKeyRepeat(keyCode);
                break;
            case 1:
                adjustBrightness(keyCode);
                break;
            case 2:
                handleMenuKey(keyCode);
                break;
            case 4:
                // Repeats of the stop and suspend keys are left out of the recording but still
                // reach the hook.
                if (keyCode != stopKey && keyCode != suspendKey) {
                    Recorder.addEvent('r', keyCode);
                }
                logKeyRepeat(keyCode);
                break;
            case 5:
                // With option bit 0 set this falls through to default, so playback hides repeats
                // from the hook.
                if ((DataManager.options & (1 << 0)) == 0) {
                    logKeyRepeat(keyCode);
                    break;
                }
            default:
                break;
        }
    }

    protected void keyPressed(int keyCode) {
        // A press while a hold timer still runs (its key's release not yet come) ends that hold
        // as a tap, so no timer is left behind to run out on its own.
        if (this.worker != null) {
            this.worker.interrupt();
        }
        switch (mode) {
            case 0:
                // Start and run never reach logKeyDown here; their release interrupts the timer.
                if (keyCode == startKey) {
                    this.worker = new HoldThread(this, keyCode, 2);
                    this.worker.start();
                } else if (keyCode == runKey) {
                    this.worker = new HoldThread(this, keyCode, 5);
                    this.worker.start();
                } else {
                    logKeyDown(keyCode);
                }
                break;
            case 1:
                adjustBrightness(keyCode);
                break;
            case 2:
                handleMenuKey(keyCode);
                break;
            case 3:
                // Keys are assigned in order: start, run, stop, suspend. After the fourth, mode
                // returns to 2, so paint never reads pressLabels past index 3.
                switch (pressIndex++) {
                    case 0:
                        startKey = keyCode;
                        break;
                    case 1:
                        runKey = keyCode;
                        break;
                    case 2:
                        stopKey = keyCode;
                        break;
                    case 3:
                        suspendKey = keyCode;
                        mode = 2;
                        DataManager.saveSettings();
                        break;
                    default:
                        break;
                }
                repaint();
                break;
            case 4:
                // While recording, stop and suspend are kept out of both the recording and the
                // hook.
                if (keyCode == stopKey) {
                    this.worker = new HoldThread(this, keyCode, 2);
                    this.worker.start();
                } else if (keyCode == suspendKey) {
                    this.worker = new HoldThread(this, keyCode, 4);
                    this.worker.start();
                } else {
                    Recorder.addEvent('d', keyCode);
                    logKeyDown(keyCode);
                }
                break;
            case 5:
                // During playback both controls act at once on press, without a hold timer;
                // togglePause's result picks the message.
                if (keyCode == stopKey) {
                    mode = 0;
                    Recorder.stop();
                    statusMessage = "Stop";
                } else if (keyCode == suspendKey) {
                    statusMessage = Recorder.togglePause() ? "Suspend operation" : "Continue";
                } else if ((DataManager.options & (1 << 0)) == 0) {
                    logKeyDown(keyCode);
                }
                break;
            default:
        }
    }

    /**
     * Does not repaint, so "Stop" shows on the next paint. Option bit 1 also ends the MIDlet
     * through the instance MIDhack stored.
     */
    static void stopAll() {
        mode = 0;
        statusMessage = "Stop";
        if ((DataManager.options & (1 << 1)) > 0) {
            MIDhack.m.notifyDestroyed();
        }
    }

    /**
     * Modes 1 to 3 ignore releases; in modes 0 and 4 releasing a control key interrupts the hold
     * timer in place of a logKeyUp call.
     */
    public void keyReleased(int keyCode) {
        switch (mode) {
            case 0:
                if (keyCode == startKey || keyCode == runKey) {
                    if (this.worker != null) {
                        this.worker.interrupt();
                    }
                } else {
                    logKeyUp(keyCode);
                }
                break;
            case 4:
                if (keyCode == stopKey || keyCode == suspendKey) {
                    if (this.worker != null) {
                        this.worker.interrupt();
                    }
                } else {
                    Recorder.addEvent('u', keyCode);
                    logKeyUp(keyCode);
                }
                break;
            case 5:
                if ((DataManager.options & (1 << 0)) == 0) {
                    logKeyUp(keyCode);
                }
                break;
            default:
        }
    }

    protected void paint(Graphics g) {
        if (mode == 0 || mode == 4 || mode == 5) {
            logPaint(g);
        }

        // Resets the clip to the whole display so one narrowed by logPaint cannot cut the overlay.
        g.setClip(0, 0, halfWidth << 1, halfHeight << 1);
        Graphics fbg;
        switch (mode) {
            case 1:
                fbg = buffer.getGraphics();
                fbg.setColor(0);
                fbg.fillRect(0, 0, textWidth+6, imageHeight);
                fbg.setColor(0x228833);
                fbg.fillRect(0, font.getHeight() + 2, textWidth+6, font.getHeight() + 1);
                fbg.setColor(0xDD3311);
                // Width is multiplied before dividing so integer division keeps the fraction: a
                // 70-pixel image at brightness 30 gives 70 * 30 / 100 = 21 pixels.
                fbg.fillRoundRect(0, font.getHeight() + 2, (textWidth+6) * brightness / 100, font.getHeight() + 1, 10, 10);
                fbg.setColor(0xFFFFFF);
                fbg.drawString("Brightness" + brightness, 3, 1, Graphics.TOP | Graphics.LEFT);
                g.drawImage(buffer, halfWidth, halfHeight, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 2:
                fbg = buffer.getGraphics();

                fbg.setColor(0);
                fbg.fillRect(0, 0, textWidth+6, imageHeight);
                fbg.setColor(0x999911);
                fbg.fillRect(0, font.getHeight() + 2, textWidth+6, font.getHeight() + 1);
                fbg.setColor(0xFFFFFF);
                // Previous, selected (on the coloured band) and next labels, wrapping both ways:
                // at index 0 the lines read "Backlight", "Recording", "Run data".
                fbg.drawString(menuItems[selectedIndex > 0 ? selectedIndex - 1 : lastIndex], 3, 1, Graphics.TOP | Graphics.LEFT);
                fbg.drawString(menuItems[selectedIndex], 3, font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
                fbg.drawString(menuItems[selectedIndex < lastIndex ? selectedIndex + 1 : 0], 3, imageHeight - 2, Graphics.BOTTOM | Graphics.LEFT);

                g.drawImage(buffer, halfWidth, halfHeight, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 3:

                fbg = buffer.getGraphics();
                fbg.setColor(0);
                fbg.fillRect(0, 0, textWidth+6, imageHeight);
                fbg.setColor(0xFFFFFF);
                fbg.drawString("Press", 3, 1, Graphics.TOP | Graphics.LEFT);
                fbg.drawString(pressLabels[pressIndex], 3, font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);

                g.drawImage(buffer, halfWidth, halfHeight, Graphics.HCENTER | Graphics.VCENTER);
                break;
            default:
        }


        if (statusMessage != null) {
            // The box is as wide as the widest menu label, or as the text when that is longer.
            int width = Math.max(textWidth, font.stringWidth(statusMessage)) + 6;
            g.setColor(0);
            // Right-aligned: x is the full width minus the box width, one text line tall.
            g.fillRect((halfWidth << 1) - width, 0, width, font.getHeight());
            g.setColor(0xFF0000);
            g.drawString(statusMessage, (halfWidth << 1) - width, 0, Graphics.TOP | Graphics.LEFT);
            statusMessage = null;
        }
    }

    /**
     * UP and DOWN step by 10, LEFT and RIGHT by 2. The right soft key returns to the menu, but the
     * level is still applied and the screen repainted.
     */
    private void adjustBrightness(int keyCode) {
        // -7: right soft key
        if (keyCode == -7) {
            mode = 2;
        } else {
            switch (super.getGameAction(keyCode)) {
                case Canvas.UP:
                    brightness -= 10;
                    break;
                case Canvas.DOWN:
                    brightness += 10;
                    break;

                case Canvas.LEFT:
                    brightness -= 2;
                    break;
                case Canvas.RIGHT:
                    brightness += 2;
                    break;
            }
        }
        // Out-of-range values wrap to the other end: 4 - 10 = -6 becomes 100, and 98 + 10 = 108
        // becomes 0.
        if (brightness < 0) {
            brightness = 100;
        } else if (brightness > 100) {
            brightness = 0;
        }
        // Any Throwable from setLights is ignored, so the stored level and the repaint still take
        // effect.
        try {
            DeviceControl.setLights(0, brightness);
        } catch (Throwable t) {
        }
        repaint();
    }

    /**
     * UP and DOWN wrap between 0 and lastIndex; FIRE runs the action for selectedIndex. Every key
     * ends with a repaint.
     */
    private void handleMenuKey(int keyCode) {
        // -7: right soft key
        if (keyCode == -7) {
            mode = 0;
        } else {
            switch (super.getGameAction(keyCode)) {
                case Canvas.UP:
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    } else selectedIndex = lastIndex;
                    break;
                case Canvas.DOWN:
                    if (selectedIndex < lastIndex) {
                        selectedIndex++;
                    } else selectedIndex = 0;
                    break;
                case Canvas.FIRE:
                    switch (selectedIndex) {
                        case 0:
                            // Mode is set to 4 in the same step, so the next key already takes the
                            // recording path.
                            mode = 4;
                            Recorder.startRecording();
                            statusMessage = "Recording";
                            break;
                        case 1:
                            mode = 5;
                            statusMessage = "Run data";
                            // Mode 5 is set before play is called, so keys arriving during
                            // playback take the mode 5 branch. stop's return value goes straight
                            // to play.
                            Recorder.play(Recorder.stop(), this);
                            break;
                        case 2:
                            dataStore.readData(this);
                            break;
                        case 3:
                            dataStore.saveData(this);
                            break;
                        case 4:
                            dataStore.editData();
                            break;
                        case 5:
                            dataStore.showSettings(this);
                            break;
                        case 6:
                            // pressIndex restarts so the next four presses bind start, run, stop
                            // and suspend in that order.
                            mode = 3;
                            pressIndex = 0;
                            break;
                        case 7:
                            if (this.reloadThread == null) {
                                menuItems[7] = "Cancel ";
                                // Set before the thread starts. Either branch leaves the menu for
                                // mode 0.
                                DataManager.task = 1;
                                this.reloadThread = new Thread(dataStore);
                                this.reloadThread.start();
                            } else {
                                this.reloadThread.interrupt();
                                this.reloadThread = null;
                                menuItems[7] = "Reload";
                            }
                            mode = 0;
                            break;
                        case 8:
                            mode = 1;
                            break;
                        default:
                            break;
                    }
                    break;

            }
        }
        repaint();
    }

    static int getMode() {
        return mode;
    }

    /**
     * Returns the new mode so a caller can assign and use it in one expression.
     */
    static int setMode(int newMode) {
        mode = newMode;
        return newMode;
    }

    /**
     * The thread argument is not read; log.worker is set to null, and that null is returned.
     */
    static Thread clearWorker(KeyLog log, Thread thread) {
        return log.worker = null;
    }
}
