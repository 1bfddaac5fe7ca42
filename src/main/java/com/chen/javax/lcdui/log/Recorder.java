package com.chen.javax.lcdui.log;

import java.util.Vector;

/**
 * Records key events as text and plays them back into a KeyLog. One event per line: the type
 * ('d' down, 'u' up, 'r' repeat), the key code and the ms since the previous event, separated by
 * spaces. For example "d 53 0\nu 53 120\n" is a tap on '5' held for 120 ms. Being plain text, the
 * data can be stored in RMS and edited by hand ("Edit data").
 */
final class Recorder implements Runnable {

    /** The last finished recording, or data read or edited through DataManager. */
    static String data = "";

    private static StringBuffer buffer;
    private static long lastTime;
    private static long pausedAt;
    private static boolean recording;
    private static volatile boolean paused;
    /** The playback thread; a thread that is no longer this one ends. */
    private static volatile Thread player;

    private final String events;
    private final KeyLog target;

    private Recorder(String events, KeyLog target) {
        this.events = events;
        this.target = target;
    }

    static void startRecording() {
        buffer = new StringBuffer();
        lastTime = System.currentTimeMillis();
        paused = false;
        recording = true;
    }

    /**
     * Events that come while a recording is suspended are left out.
     */
    static void addEvent(char type, int keyCode) {
        if (paused) {
            return;
        }
        long now = System.currentTimeMillis();
        buffer.append(type).append(' ').append(keyCode).append(' ').append(now - lastTime).append('\n');
        lastTime = now;
    }

    /**
     * Ends a recording (its text becomes the data) and stops a playback. Returns the data, so
     * calling it again when nothing runs just returns the same data.
     */
    static String stop() {
        if (recording) {
            recording = false;
            data = buffer.toString();
        }
        paused = false;
        Thread t = player;
        player = null;
        if (t != null) {
            t.interrupt();
        }
        return data;
    }

    /**
     * Suspends or continues the recording or the playback. Returns true when now suspended. The
     * time spent suspended does not count in the recorded delays.
     */
    static boolean togglePause() {
        paused = !paused;
        if (recording) {
            if (paused) {
                pausedAt = System.currentTimeMillis();
            } else {
                lastTime += System.currentTimeMillis() - pausedAt;
            }
        }
        return paused;
    }

    static void play(String data, KeyLog target) {
        paused = false;
        player = new Thread(new Recorder(data, target));
        player.start();
    }

    /**
     * Waits each event's delay (suspended time not counted) and sends it to the target's hooks.
     * It ends when stop() is called or the mode leaves 5; after the last event it stops everything
     * through KeyLog.stopAll(). Lines that do not parse are skipped. Keys the data holds down are
     * let up while suspended (and pressed again on continuing) and when the run is stopped, so the
     * game does not go on acting on them.
     */
    public void run() {
        Thread self = Thread.currentThread();
        Vector held = new Vector();
        int pos = 0;
        try {
            while (pos < events.length()) {
                int end = events.indexOf('\n', pos);
                if (end < 0) {
                    end = events.length();
                }
                String line = events.substring(pos, end).trim();
                pos = end + 1;

                char type;
                int keyCode;
                long delay;
                try {
                    int firstSpace = line.indexOf(' ');
                    int secondSpace = line.indexOf(' ', firstSpace + 1);
                    type = line.charAt(0);
                    keyCode = Integer.parseInt(line.substring(firstSpace + 1, secondSpace).trim());
                    delay = Long.parseLong(line.substring(secondSpace + 1).trim());
                } catch (RuntimeException e) {
                    continue;
                }

                long waited = 0;
                boolean suspended = false;
                while (waited < delay || paused) {
                    if (paused != suspended) {
                        suspended = paused;
                        for (int i = 0; i < held.size(); i++) {
                            int key = ((Integer) held.elementAt(i)).intValue();
                            if (suspended) {
                                target.logKeyUp(key);
                            } else {
                                target.logKeyDown(key);
                            }
                        }
                    }
                    long before = System.currentTimeMillis();
                    Thread.sleep(10);
                    if (!paused) {
                        waited += System.currentTimeMillis() - before;
                    }
                    if (player != self || KeyLog.getMode() != 5) {
                        letUp(held);
                        return;
                    }
                }
                if (player != self || KeyLog.getMode() != 5) {
                    letUp(held);
                    return;
                }

                Integer key = new Integer(keyCode);
                switch (type) {
                    case 'd':
                        if (!held.contains(key)) {
                            held.addElement(key);
                        }
                        target.logKeyDown(keyCode);
                        break;
                    case 'u':
                        held.removeElement(key);
                        target.logKeyUp(keyCode);
                        break;
                    case 'r':
                        target.logKeyRepeat(keyCode);
                        break;
                    default:
                        break;
                }
            }
        } catch (InterruptedException e) {
            letUp(held);
            return;
        }
        if (player == self && KeyLog.getMode() == 5) {
            player = null;
            KeyLog.stopAll();
            target.repaint();
        }
    }

    private void letUp(Vector held) {
        for (int i = 0; i < held.size(); i++) {
            target.logKeyUp(((Integer) held.elementAt(i)).intValue());
        }
    }
}
