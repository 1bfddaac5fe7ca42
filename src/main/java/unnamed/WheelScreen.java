/*
 * Runs a prize wheel screen as one shared instance. The player holds the select key or the pointer
 * to swing a pointer from 90 up to 270 degrees, and a press sends a WHEEL_SPIN request carrying
 * the selected inventory slot. After startSpin() is called, updateInput() turns the wheel with a
 * falling speed until it stops on a slice. It then places the prizes from prizeIds on the rim and
 * reveals them half a second apart with particle bursts. paint() draws the left side of the wheel,
 * the revealed prizes, the pegs, the pointer and the particles, and its phase counter lets
 * updateInput() post the prize message.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * singleton wheel of 12 slices, 30 degrees each; updateInput() advances the spin, the prize reveal and
 * the particles.
 */
public final class WheelScreen extends BaseCanvas {
    private static WheelScreen instance;
    private Image wheelImage;
    private Image frameImage;
    private Image pegImage;
    private FrameStrip numberFont;
    private int radius;
    /**
     * Wheel rotation in twentieths of a degree; it only ever decreases, and 7200 is added whenever
     * it goes negative.
     */
    private int angle;
    private int sliceSize;
    /**
     * Amount taken off angle per update; it drops by one each update until below 10, then holds
     * until a slice lines up.
     */
    private int spinTicks;
    /**
     * Pointer direction in degrees: 90 at rest, and raised up to 270 while the select key is held.
     */
    public int pointerAngle;
    private int sliceCount;
    /**
     * Pointer angle captured when the spin request is sent; startSpin() turns it into the spin
     * length.
     */
    private int targetAngle;
    private TrailPoint center;
    private boolean spinning;
    private boolean revealing;
    private boolean canSpin = false;
    public BaseCanvas overlay;
    private MenuItem startButton;
    private MenuItem spinButton;
    private MenuItem closeButton;
    private MenuItem emptyButton;
    private MenuItem continueButton;
    private MenuItem retryButton;
    private Vector effects = new Vector<>();
    private long spinStartTime = 0L;
    /**
     * One flag per prize reveal, sized 3, which bounds how many prizes the reveal loops can index.
     */
    private boolean[] prizeClaimed;
    private Vector particles;
    public boolean spinEnabled;
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Rim positions of the revealed prizes, rebuilt to match prizeIds when a spin ends.
     */
    private static int[] prizeX = new int[3];
    private static int[] prizeY = new int[3];
    /**
     * Set to -1 on reset; paint() raises it once per particle drawn, capped at 2, and
     * updateInput() sets it to 3 after posting the prize message.
     */
    private byte phase = -1;
    /**
     * Inventory indices of the won prizes; not assigned here except to null, yet read without a
     * null check when a spin ends, so it must be set by then.
     */
    public static byte[] prizeIds = null;

    /**
     * Created lazily on the first call, which is when the constructor loads the images.
     */
    public static WheelScreen getInstance() {
        if (instance == null) {
            return instance = new WheelScreen();
        }
        return instance;
    }

    public final void show() {
        // Clears the held select key first, so a press left over from before does not start
        // raising the pointer.
        GameMain.keyHeld[5] = false;
        super.show();
        resetState();
        // Set after resetState(), which leaves the center command untouched.
        super.centerCommand = emptyButton;
    }

    public WheelScreen() {
        // The pack stays open while the images and the number strip load, and is closed right
        // after.
        ResourcePack.open("/qs/qs");
        frameImage = ResourcePack.loadImage("8Chars");
        pegImage = ResourcePack.loadImage("q");
        numberFont = FrameStrip.load("st", 11, 11);
        wheelImage = ResourcePack.loadImage("wood21");
        ResourcePack.close();
        // Screens whose center x is below 200 get the 80-pixel radius.
        if (GameMain.centerX < 200) {
            radius = 80;
        } else {
            radius = 90;
        }
        center = new TrailPoint(GameMain.centerX, GameMain.centerY + 1);
        sliceSize = 30;
        // 360 / 30 gives 12 slices, each drawn as one wheel image on the rim.
        sliceCount = 360 / sliceSize;
        startButton = new MenuItem("Bắt đầu", new StartAction(this));
        spinButton = new MenuItem("Xin chờ", new NoOpAction3());
        closeButton = new MenuItem("Đóng", new ResumeAction(this));
        emptyButton = new MenuItem("", new IdleAction());
        retryButton = new MenuItem("Chọn lại", new RetryWheelAction(this));
        continueButton = new MenuItem("Tiếp tục", new SaveAction(this));
        super.leftCommand = startButton;
        super.rightCommand = closeButton;
        // 90 degrees is the pointer's rest position; tick() lowers it back to here.
        pointerAngle = 90;
        prizeClaimed = new boolean[3];
        particles = new Vector<>();
    }

    /**
     * Returns to the pre-spin state with the start and close buttons, no reveal, no claims, no
     * particles and phase -1; angle, pointerAngle and canSpin are kept.
     */
    protected final void resetState() {
        revealing = false;
        spinning = false;
        super.leftCommand = startButton;
        super.rightCommand = closeButton;
        spinStartTime = 0L;
        for (int i = 0; i < 3; i++) {
            prizeClaimed[i] = false;
        }
        particles.removeAllElements();
        effects.removeAllElements();
        phase = -1;
    }

    public final void updateInput() {
        if (overlay != null) {
            overlay.updateInput();
        }
        // A pointer at 180 gives spinTicks 190, so angle drops by 190, then 189, and so on down to
        // 9 per update.
        if (spinTicks > 0) {
            angle -= spinTicks;
            if (angle < 0) {
                // Adding 7200, which is 360 degrees in twentieths, keeps angle non-negative for
                // the degree math in paint().
                angle += 7200;
            }
            // once slow enough, stop only when a slice lines up
            if (spinTicks < 10) {
                // angle / 20 % 30 == 0 means the wheel rests on a whole multiple of 30 degrees;
                // for example, angle 1200 is 60 degrees.
                if (angle / 20 % 30 == 0) {
                    spinTicks = 0;
                }
            } else {
                spinTicks--;
            }
        } else if (spinning) {
            prizeX = new int[prizeIds.length];
            prizeY = new int[prizeIds.length];
            spinning = false;
            revealing = true;
            canSpin = false;
            // Reveal times are counted in tenths of a second from this point.
            spinStartTime = System.currentTimeMillis() / 100L;
            // prizes sit on the rim at 150, 180 and 210 degrees
            for (int i = 0; i < prizeIds.length; i++) {
                int deg;
                if (i == 0) {
                    deg = 150;
                } else if (i == 1) {
                    deg = 180;
                } else {
                    deg = 210;
                }
                // Rim offset from fixed-point cos and sin scaled down by >> 10, with y negated
                // because screen y grows downward; at 180 degrees the prize sits radius pixels
                // left of center.
                int trig = MathUtil.toIndex(deg);
                int offX = radius * MathUtil.cos(trig) >> 10;
                int offY = -(radius * MathUtil.sin(trig)) >> 10;
                prizeX[i] = center.x + offX;
                prizeY[i] = center.y + offY;
            }
        }
        // Posts the prize message once paint() has moved phase to 2 and every particle has aged
        // out, then moves phase to 3.
        if (phase == 2 && particles.size() == 0) {
            String message = "Bạn nhận được: ";
            if (prizeIds != null) {
                for (int i = 0; i < prizeIds.length; i++) {
                    // Only prizes already revealed, more than (i + 1) * 5 tenths after the stop,
                    // are named in the message.
                    if (System.currentTimeMillis() / 100L - spinStartTime > (i + 1) * 5) {
                        Item item = (Item) Inventory.items.elementAt(prizeIds[i]);
                        message = new StringBuffer(String.valueOf(message)).append("\n").append(item.name).toString();
                    }
                }
            }
            GameMain.showMessage(message);
            phase = 3;
        }
        if (revealing) {
            // Only when all 3 claim flags are set does the wait button give way to close, continue
            // and retry.
            if (super.leftCommand == spinButton) {
                int claimed = 0;
                for (int i = 0; i < prizeClaimed.length; i++) {
                    if (prizeClaimed[i]) {
                        claimed++;
                    }
                }
                if (claimed == 3) {
                    super.leftCommand = closeButton;
                    super.centerCommand = continueButton;
                    super.rightCommand = retryButton;
                }
            }
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = (Particle) particles.elementAt(i);
                particle.x += particle.vx;
                // Horizontal speed moves one step toward zero each update while its size exceeds
                // 1, so vx 5 becomes 4 and vx -3 becomes -2.
                if (particle.vx > 1 || particle.vx < -1) {
                    int n;
                    particle.vx -= particle.vx / ((n = particle.vx) < 0 ? -n : n);
                }
                particle.y += particle.vy;
                // Gravity: vy grows by one each update.
                particle.vy++;
                particle.age++;
                // A particle lives for 21 updates; i-- revisits the slot that the removal shifted
                // down.
                if (particle.age > 20) {
                    particles.removeElement(particle);
                    i--;
                }
            }
            if (prizeIds != null) {
                for (int i = 0; i < prizeIds.length; i++) {
                    // Prize i is claimed once, at the first update past (i + 1) * 5 tenths, which
                    // also bursts particles at its spot on the rim.
                    if (!prizeClaimed[i] && System.currentTimeMillis() / 100L - spinStartTime > (i + 1) * 5) {
                        prizeClaimed[i] = true;
                        spawnParticles(prizeX[i], prizeY[i]);
                    }
                }
            }
        }
    }

    /**
     * Bursts 10 particles at one point: even indices move left and odd ones right, with horizontal
     * speed 0 to 7 and upward speed 0 to 6.
     */
    private void spawnParticles(int x, int y) {
        for (int i = 0; i < 10; i++) {
            int sign = 1;
            if (i % 2 == 0) {
                sign = -1;
            }
            Particle particle;
            (particle = new Particle(x, y)).age = 0;
            particle.vx = sign * (random.nextInt(80) / 10);
            particle.vy = -random.nextInt(70) / 10;
            particles.addElement(particle);
        }
    }

    public final void tick() {
        if (!revealing) {
            // In pointer mode a press counts as a held select key and allows a spin, and a release
            // counts as a select key press.
            if (GameMain.getInputMode() == 1) {
                if (GameMain.pointerPressed) {
                    canSpin = true;
                    GameMain.keyHeld[5] = true;
                }
                if (GameMain.pointerReleased) {
                    GameMain.keyPressed[5] = true;
                }
            }
            // While held, the pointer climbs 3 degrees a tick up to exactly 270; otherwise, once
            // spinEnabled is set, it falls 3 a tick back toward 90.
            if (GameMain.keyHeld[5] && !spinning && canSpin) {
                if (pointerAngle < 270) {
                    pointerAngle += 3;
                }
            } else if (pointerAngle > 90 && spinEnabled) {
                pointerAngle -= 3;
            }
            if (GameMain.keyPressed[5]) {
                // A press with the pointer still at 90 sends nothing, and the press is consumed
                // either way.
                if (pointerAngle > 90) {
                    // "Xin chờ" stays on from the request until the prizes are shown: one request a spin.
                    if (!spinning && canSpin && super.leftCommand != spinButton) {
                        targetAngle = pointerAngle;
                        EventSender sender = EventSender.getInstance();
                        int slot = Inventory.selectedIndex;
                        // WHEEL_SPIN carries the selected inventory slot; the wheel turns only
                        // when startSpin() is called.
                        Message message = new Message(EventSender.WHEEL_SPIN);
                        try {
                            message.getOutput().writeByte(slot);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sender.connection.send(message);
                        super.leftCommand = spinButton;
                    }
                }
                GameMain.keyPressed[5] = false;
            }
        }
        super.tick();
    }

    /**
     * Starts the turn for the request sent from tick(); the spin length grows with how far the
     * pointer was raised, so targetAngle 270 gives 280. The close command is swapped for the empty
     * one, and spinEnabled lets the pointer fall back.
     */
    public final void startSpin() {
        super.leftCommand = spinButton;
        spinTicks = 100 + (targetAngle - 90);
        spinning = true;
        super.rightCommand = emptyButton;
        spinEnabled = true;
        GameMain.closeMenu();
    }

    public final void paint(Graphics graphics) {
        if (overlay != null) {
            overlay.paint(graphics);
        }
        GameMain.dimBackground(graphics);
        // Wheel rotation in degrees; each slice sits at this value plus a multiple of 30, wrapped
        // once past 360.
        int angleTicks = angle / 20;
        for (int i = 0; i < sliceCount; i++) {
            int deg;
            if ((deg = angleTicks + i * sliceSize) > 360) {
                deg -= 360;
            }
            // Only slices between 82 and 278 degrees, the left side of the wheel, are drawn.
            if (deg >= 82 && deg <= 278) {
                int trig = MathUtil.toIndex(deg);
                int offX = radius * MathUtil.cos(trig) >> 10;
                int offY = -(radius * MathUtil.sin(trig)) >> 10;
                graphics.drawImage(wheelImage, center.x + offX, center.y + offY, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        if (revealing) {
            if (prizeIds != null) {
                for (int i = 0; i < prizeIds.length; i++) {
                    if (System.currentTimeMillis() / 100L - spinStartTime > (i + 1) * 5) {
                        ((Item) Inventory.items.elementAt(prizeIds[i])).draw(graphics, prizeX[i], prizeY[i]);
                    }
                }
            }
        }
        int j = 0;
        for (int i = 0; i < sliceCount; i++) {
            int deg;
            if ((deg = angleTicks + i * sliceSize) > 360) {
                deg -= 360;
            }
            if (deg >= 82 && deg <= 278) {
                int trig = MathUtil.toIndex(deg);
                int offX = radius * MathUtil.cos(trig) >> 10;
                int offY = -(radius * MathUtil.sin(trig)) >> 10;
                // During a reveal, a peg in the band from 150 to 210 degrees is drawn only inside
                // the 5 tenths before its prize appears; for j 0 that is only while 0 < elapsed <=
                // 5. Each skipped peg moves j on.
                long elapsedTenths = System.currentTimeMillis() / 100L - spinStartTime;
                // leave out the pegs where prizes are being revealed
                if (revealing && deg >= 150 && deg <= 210 && (elapsedTenths > (j + 1) * 5 || elapsedTenths <= (j + 1) * 5 - 5)) {
                    j++;
                } else {
                    graphics.drawImage(pegImage, center.x + offX, center.y + offY, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        // A filled block behind the frame image, which is drawn twice, the second time with
        // transform 1, a vertical flip in MIDP, below the center.
        graphics.setColor(9013127);
        graphics.fillRect(center.x - 18, center.y - 18, 18, 36);
        graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(), frameImage.getHeight(), 0, center.x, center.y, Graphics.RIGHT | Graphics.BOTTOM);
        graphics.drawRegion(frameImage, 0, 0, frameImage.getWidth(), frameImage.getHeight(), 1, center.x, center.y, Graphics.RIGHT | Graphics.TOP);
        // The selected inventory item is drawn only when its index falls within the inventory.
        if (Inventory.selectedIndex >= 0 && Inventory.selectedIndex < Inventory.items.size()) {
            Item selected = (Item) Inventory.items.elementAt(Inventory.selectedIndex);
            if (selected != null) {
                selected.draw(graphics, center.x - frameImage.getWidth() + 28, center.y);
            }
        }
        // Pointer triangle: its tip is radius / 3 + 2 pixels out along pointerAngle, and its base
        // corners are 6 pixels out at 90 degrees either side; radius 90 gives a 32-pixel tip.
        int trig = MathUtil.toIndex(pointerAngle);
        int tipX = (radius / 3 + 2) * MathUtil.cos(trig) >> 10;
        int tipY = -((radius / 3 + 2) * MathUtil.sin(trig)) >> 10;
        int leftAngle;
        if ((leftAngle = pointerAngle + 90) > 360) {
            leftAngle -= 360;
        }
        int leftTrig = MathUtil.toIndex(leftAngle);
        int fx1 = 6 * MathUtil.cos(leftTrig) >> 10;
        int fy1 = -(6 * MathUtil.sin(leftTrig)) >> 10;
        int rightAngle;
        if ((rightAngle = pointerAngle - 90) < 0) {
            rightAngle += 360;
        }
        int rightTrig = MathUtil.toIndex(rightAngle);
        int fx2 = 6 * MathUtil.cos(rightTrig) >> 10;
        int fy2 = -(6 * MathUtil.sin(rightTrig)) >> 10;
        graphics.setColor(13935404);
        graphics.fillTriangle(center.x + tipX, center.y + tipY, center.x + fx1, center.y + fy1, center.x + fx2, center.y + fy2);
        graphics.fillRoundRect(center.x - 6, center.y - 6, 12, 12, 12, 12);
        // Particles use frame age / 5 of the number strip, so only ages 0 to 19 are drawn.
        if (revealing || spinTicks > 0) {
            for (int i = 0; i < particles.size(); i++) {
                Particle particle;
                int frame;
                if ((frame = (particle = (Particle) particles.elementAt(i)).age / 5) < 4) {
                    numberFont.draw(frame, particle.x, particle.y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
                }
                // phase advances once per particle drawn in each paint and stops at 2, which lets
                // updateInput() post the prize message.
                phase++;
                if (phase >= 2) {
                    phase = 2;
                }
            }
        }
        super.paint(graphics);
    }

    /**
     * Static accessors that let other classes in the package set canSpin and reach the start,
     * empty and close buttons.
     */
    static void enableSpin(WheelScreen wheel) {
        wheel.canSpin = true;
    }

    static MenuItem getStartButton(WheelScreen wheel) {
        return wheel.startButton;
    }

    static MenuItem getEmptyButton(WheelScreen wheel) {
        return wheel.emptyButton;
    }

    static MenuItem getCloseButton(WheelScreen wheel) {
        return wheel.closeButton;
    }
}
