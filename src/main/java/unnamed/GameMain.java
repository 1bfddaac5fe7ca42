package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas and its loop. Keys, paint and size reach it through the KeyLog hooks:
 * gameKeyDown is key down, gameKeyUp is key up and logPaint is paint.
 */
public final class GameMain extends AutoKeyHandler implements Runnable {

    public static GameMain canvas;
    /** The one game screen: map, actors, effects and the player. */
    public static Camera world;
    public static PopupMenu menu;
    /** Overlay slot: message, confirm and input boxes. */
    public static Panel dialog;
    public static BaseCanvas currentScreen;
    public static BaseCanvas rootScreen;
    public static BaseCanvas hudScreen;
    /** The one shared input box. */
    public static MessageDialog inputScreen;
    public static Random random = new Random();

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int statusY;
    public static int frameCount;

    public static boolean fullScreen = true;
    public static boolean needsRepaint;
    public static boolean paused;
    public static boolean busy;
    public static boolean pointerPressed;
    public static boolean pointerReleased;

    /** Index: '0'..'9' 0..9, '*' 10, '#' 11, left soft 12, right soft 13; UP 2, LEFT 4, FIRE 5, RIGHT 6, DOWN 8. */
    public static boolean[] keyHeld = new boolean[14];
    /** One-shot presses: set on key down, cleared by the reader or at the end of the tick. */
    public static boolean[] keyPressed = new boolean[14];

    public static String language = "Vietnamese";

    /** Set once paintWorld has drawn the background of the frame being painted. */
    private static boolean worldPainted;
    /** True while the overlay slot holds a confirm opened by showConfirm. */
    private static boolean confirmOpen;
    /** Row of half-transparent black used to dim the screen under overlays. */
    private static int[] dimRow;

    public GameMain() {
        super();
        // Set first so that code run by the rest of the constructor can reach the canvas
        // statically.
        canvas = this;
        // Full-screen mode is set before measure(), so the sizes read are those of the full
        // screen.
        setFullScreenMode(true);
        measure();
        menu = new PopupMenu();
        inputScreen = new MessageDialog();
        world = new Camera();
        rootScreen = world;
        hudScreen = world;
        world.show();
    }

    private void measure() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // The status line sits 3 px above the bottom edge.
        statusY = screenHeight - 3;
        dimRow = new int[screenWidth];
        for (int i = 0; i < screenWidth; i++) {
            // Alpha 0x88 over black. drawRGB blends it because processAlpha is true.
            dimRow[i] = 0x88000000;
        }
    }

    /**
     * Called with (0,0) after the view toggles between full screen and compact: re-measures the
     * screen and lets the panels lay out again.
     */
    protected void sizeChanged(int w, int h) {
        // Full-screen mode is asserted again before re-measuring, so the new sizes are those of
        // the full screen.
        setFullScreenMode(true);
        measure();
        if (world != null) {
            world.dirty = true;
        }
        if (currentScreen != null) {
            currentScreen.dirty = true;
        }
        needsRepaint = true;
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            try {
                tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            // This blocks until paint has run, so tick and paint never overlap.
            serviceRepaints();
            // The frame time is subtracted from the delay, with at least 5 ms of sleep. With a
            // delay of 50, a 30 ms tick sleeps 20 and a 48 ms tick sleeps 5.
            long wait = SpeedSetting.frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One frame: the topmost layer gets the update, the world always runs. */
    private void tick() {
        frameCount++;
        // Only the topmost layer takes input: the menu, then the overlay, then the screen.
        if (menu.visible) {
            menu.update();
        } else if (dialog != null) {
            dialog.update();
        } else if (currentScreen != null) {
            currentScreen.updateInput();
            currentScreen.tick();
        }
        // The world also keeps running under a PopupDialog that was opened from it.
        if (currentScreen == world || PopupDialog.instance != null && currentScreen == PopupDialog.instance
                && PopupDialog.previousScreenOf(PopupDialog.instance) == world) {
            world.update();
        }
        // Presses that nobody read this tick are dropped.
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
        pointerPressed = false;
        pointerReleased = false;
    }

    protected void logPaint(Graphics g) {
        // Reset each paint, so paintWorld draws the background at most once per frame.
        worldPainted = false;
        g.setClip(0, 0, screenWidth, screenHeight);
        if (currentScreen != null) {
            currentScreen.paint(g);
        } else {
            paintWorld(g);
        }
        // Drops any translation and clip a screen left behind, before the overlays draw.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (dialog != null) {
            dialog.paint(g);
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        if (menu.visible) {
            menu.paint(g);
        }
        needsRepaint = false;
    }

    /**
     * The add-on's key down: while a text field is on show (updated this frame) the set key is
     * typed into it as any other key; elsewhere AutoKeyHandler switches auto with it.
     */
    protected void logKeyDown(int keyCode) {
        // A text field counts as shown only if it was updated in this very frame.
        if (MapPanel.shownFrame == frameCount && isSetKey(keyCode)) {
            gameKeyDown(keyCode);
        } else {
            super.logKeyDown(keyCode);
        }
    }

    /** A key held in a text field is not the set key held to open "Auto phím". */
    public void keyRepeated(int keyCode) {
        // Repeats are ignored while a text field is shown.
        if (MapPanel.shownFrame != frameCount) {
            super.keyRepeated(keyCode);
        }
    }

    /** Key down. */
    public void gameKeyDown(int keyCode) {
        // The key arrays are set before dispatch, so handlers can already read keyPressed.
        int index = keyIndex(keyCode);
        if (index >= 0) {
            keyHeld[index] = true;
            keyPressed[index] = true;
        }
        if (menu.visible) {
            menu.handleKey(keyCode);
        } else if (dialog != null) {
            dialog.handleKey(keyCode);
        } else if (currentScreen != null) {
            currentScreen.onKey(keyCode);
        }
    }

    /** Key up. */
    public void gameKeyUp(int keyCode) {
        int index = keyIndex(keyCode);
        if (index >= 0) {
            keyHeld[index] = false;
        }
    }

    private int keyIndex(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            return keyCode - '0';
        }
        switch (keyCode) {
            case '*':
                return 10;
            case '#':
                return 11;
            // -6 and -7 are mapped to the left and right soft key slots, 12 and 13.
            case -6:
                return 12;
            case -7:
                return 13;
        }
        int action = 0;
        // getGameAction throws for a code with no game action. Such a key is treated as action 0.
        try {
            action = getGameAction(keyCode);
        } catch (Exception e) {
        }
        switch (action) {
            case Canvas.UP:
                return 2;
            case Canvas.DOWN:
                return 8;
            case Canvas.LEFT:
                return 4;
            case Canvas.RIGHT:
                return 6;
            case Canvas.FIRE:
                return 5;
        }
        // A key with index -1 is not recorded in the arrays but is still dispatched.
        return -1;
    }

    protected void pointerPressed(int x, int y) {
        pointerPressed = true;
        if (currentScreen != null) {
            // The last argument is the pointer phase: 0 press, 1 drag, 2 release.
            currentScreen.onPointer(x, y, 0);
        }
    }

    protected void pointerReleased(int x, int y) {
        pointerReleased = true;
        if (currentScreen != null) {
            currentScreen.onPointer(x, y, 2);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (currentScreen != null) {
            currentScreen.onPointer(x, y, 1);
        }
    }

    /** 1 means touch input. */
    public static int getInputMode() {
        return canvas.hasPointerEvents() ? 1 : 0;
    }

    /** Reads and consumes a one-shot key press. */
    public static boolean isKeyPressed(int index) {
        boolean pressed = keyPressed[index];
        // Consumed, so a second reader in the same tick sees false.
        keyPressed[index] = false;
        return pressed;
    }

    public static void showMessage(String text) {
        showMessage(text, false);
    }

    /**
     * A message box in the overlay slot. While waiting it has no close button and shows
     * "Xin chờ" until the caller closes it.
     */
    public static void showMessage(String text, boolean waiting) {
        ScrollListScreen box = ScrollListScreen.getInstance();
        box.open(text, waiting ? "Xin chờ" : "Thông báo");
        box.leftCommand = null;
        box.centerCommand = null;
        // A waiting box has no buttons, so only the caller can close it through closeDialog.
        box.rightCommand = waiting ? null : new MenuItem("Đóng", new ClearScreenAction());
        // A message replacing a confirm clears the flag, so closeMenu no longer removes it.
        confirmOpen = false;
        dialog = box;
    }

    public static void showConfirm(String text, Action onYes) {
        showConfirm(text, onYes, new ClearDialogAction());
    }

    /** A yes/no box in the overlay slot; onNo normally only clears the slot. */
    public static void showConfirm(String text, Action onYes, Action onNo) {
        // The question and its two buttons, shown in the message box.
        DialogBox question = new DialogBox(text, new MenuItem("Có", onYes), new MenuItem("Không", onNo), true);
        ScrollListScreen box = ScrollListScreen.getInstance();
        box.open(question.title, "Xác nhận");
        box.leftCommand = question.leftButton;
        box.centerCommand = null;
        box.rightCommand = question.rightButton;
        dialog = box;
        // closeMenu reads this flag to decide whether the overlay goes too.
        confirmOpen = true;
    }

    public static void closeDialog() {
        dialog = null;
        confirmOpen = false;
    }

    /** Hides the popup menu, and a confirm box if one is open. */
    public static void closeMenu() {
        menu.visible = false;
        // Only a confirm is closed. A plain message box stays.
        if (confirmOpen) {
            dialog = null;
            confirmOpen = false;
        }
    }

    /** Closes overlays and the current full screen, going back to the root screen. */
    public static void closeScreen() {
        menu.visible = false;
        dialog = null;
        confirmOpen = false;
        if (rootScreen != null) {
            rootScreen.show();
        }
    }

    /** After an input box's Ok: closes the overlays and redraws the screens. */
    public static void refresh() {
        menu.visible = false;
        dialog = null;
        confirmOpen = false;
        if (currentScreen != null) {
            currentScreen.dirty = true;
        }
        world.refresh();
        needsRepaint = true;
    }

    public static void setLanguage(String name) {
        language = name;
        refresh();
    }

    /**
     * The background of full screens: the world while in game, black otherwise. Drawn once a
     * frame: screens drawn over another one (WheelScreen over its overlay, PopupDialog over the
     * previous screen) reach it again through BaseCanvas.paint after drawing themselves.
     */
    public static void paintWorld(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        // Later calls in the same frame only reset the translation and clip.
        if (worldPainted) {
            return;
        }
        worldPainted = true;
        if (world != null && world.player != null) {
            world.paintScene(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /** Darkens what is already drawn, before an overlay draws itself. */
    public static void dimBackground(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        for (int y = 0; y < screenHeight; y++) {
            // Drawn one row at a time from a single-row buffer, so no screen-sized pixel array is
            // needed.
            g.drawRGB(dimRow, 0, screenWidth, 0, y, screenWidth, 1, true);
        }
    }

    /** A random int in [lo, hi]. */
    public static int randomRange(int lo, int hi) {
        if (hi <= lo) {
            return lo;
        }
        // The same folding as GameData.random. With lo 3 and hi 5 the span is 3 and the result is
        // 3..5.
        return lo + abs(random.nextInt() % (hi - lo + 1));
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }
}
