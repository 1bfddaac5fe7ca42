package com.chen.javax.lcdui.log;

/**
 * Hold-to-activate timer for the control keys. Released, or followed by another press, before
 * holdTime (KeyLog interrupts the worker), the key goes to the game as an ordinary tap and is
 * not recorded. Held long enough, it acts on targetMode: 2 opens the menu (ending a recording),
 * 4 suspends or continues the recording, 5 plays the data.
 */
final class HoldThread extends Thread {
    private final KeyLog log;
    private final int keyCode;
    private final int targetMode;

    HoldThread(KeyLog log, int keyCode, int targetMode) {
        this.log = log;
        this.keyCode = keyCode;
        this.targetMode = targetMode;
    }

    public void run() {
        try {
            Thread.sleep(KeyLog.holdTime);
        } catch (InterruptedException e) {
            log.logKeyDown(keyCode);
            log.logKeyUp(keyCode);
            // The worker is left as it is: the next press may already have put its own there.
            return;
        }
        switch (targetMode) {
            case 2:
                if (KeyLog.getMode() == 4) {
                    Recorder.stop();
                }
                KeyLog.setMode(2);
                break;
            case 4:
                KeyLog.statusMessage = Recorder.togglePause() ? "Suspend operation" : "Continue";
                break;
            case 5:
                KeyLog.setMode(5);
                KeyLog.statusMessage = "Run data";
                Recorder.play(Recorder.stop(), log);
                break;
            default:
                break;
        }
        log.repaint();
        KeyLog.clearWorker(log, null);
    }
}
