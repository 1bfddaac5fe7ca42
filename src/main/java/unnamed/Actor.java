package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Living actor: hp, state, facing, animation frame, move speed, the sprites drawn behind and in
 * front of the body, buff effects, and the hit and damage reactions. Facing is 0 down (+y), 1 up,
 * 2 left and 3 right.
 */
public class Actor extends WorldObject {

    public static Random random = new Random();

    /** Main state; the subclasses number their own states (GameCharacter 0 idle .. 4 cast). */
    public byte state;
    public short facing;
    /** Current frame or animation row. */
    public byte frame;
    public int hp;
    /** hp is clamped to this value when hpTimer runs out. */
    public int maxHp;
    public int hpTimer;
    /** hp given back on respawn. */
    public int startHp;
    /** Percentage shown by the hp bar while maxHp is not known. */
    public int hpPercent = 100;
    public short speed;
    public int reach;
    /** Milliseconds from death to respawn; -1 never respawns. */
    public int respawnDelay;
    public boolean moving;
    public boolean busy;
    public boolean hidden;
    /** AnimatedSprites drawn before and after the body. */
    public Vector backSprites = new Vector();
    public Vector frontSprites = new Vector();
    /** Buff effects (Effect). */
    public Vector effects = new Vector();
    public int drawOffsetX;
    public int drawOffsetY;
    public int bobOffset;
    /** Short vertical hit offset (knockback), back to 0 within a few ticks. */
    public int heightOffset;
    public int knockY;
    /** Body size: projectiles aim at y - size / 2. */
    public int size;
    /** Height of the head above the feet: names, bars and timers sit above it. */
    public int headOffset = 32;
    /** Damage waiting to land with the hit being played. */
    public int damage;
    public byte iconIndex;
    public byte variant;
    public byte pose;
    /** Motion parameter handed to the projectiles this actor launches. */
    public int data;
    public boolean flashing;
    public long flashUntil;

    // Character data filled from the server.
    public int charLevel;
    public int clanIconId = -1;
    public int clanId = -1;
    public int neutralClanId = -1;
    public int rankLevel;
    public int statusPoints;
    public boolean statusFlag;
    /** Timer image shown over the head, -1 for none. */
    public int timerValue = -1;
    /** Set on a character idle too long; the world then removes it. */
    public boolean removeFlag;
    public boolean collidable;
    public int idleKickMode;
    public int dotDamage;
    public int dotInterval;
    public int dotRemaining = 36;
    public long dotLastTick;
    public long coins;
    public boolean inCombat;
    public short charId;
    /** Look parts chosen at character creation. */
    public short head, body, leg;
    /** Party kind, -1 while not in a party. */
    public int kind = -1;
    /** Quick-bar items (at most 12). */
    public Vector items = new Vector();
    /** Slots of the bag, 42 items per page. */
    public int bagPages = 1;
    /** Walk running for the player, null when none. */
    public Object moveTask;
    /** Command the actor's menu runs, and the request waiting on it. */
    public int commandId;
    public Object pending;
    public static Vector codeEntries = new Vector();

    /** Frame number of the last updateAnimation, so a second call in one frame does nothing. */
    private int animatedFrame = -1;

    public Actor() {
    }

    public void tick() {
        super.tick();
        updateTimers();
    }

    /**
     * First step of a subclass tick: refreshes the hp percentage and advances the attached
     * sprites.
     */
    public void beginUpdate() {
        if (maxHp > 0) {
            hpPercent = (hp <= 0 ? 0 : hp * 100 / maxHp);
        }
        updateAnimation();
    }

    /**
     * Advances the sprites behind and in front of the body once per frame and drops the finished
     * ones.
     */
    public void updateAnimation() {
        if (animatedFrame == GameMain.frameCount) {
            return;
        }
        animatedFrame = GameMain.frameCount;
        advanceSprites(backSprites);
        advanceSprites(frontSprites);
    }

    private static void advanceSprites(Vector sprites) {
        if (sprites == null) {
            return;
        }
        for (int i = sprites.size() - 1; i >= 0; i--) {
            WorldObject sprite = (WorldObject) sprites.elementAt(i);
            sprite.tick();
            if (sprite.isFinished()) {
                sprites.removeElementAt(i);
            }
        }
    }

    /**
     * Timers: the stun and the hit flash run out, and the knockback offsets return one pixel per
     * call toward 0.
     */
    public void updateTimers() {
        long now = System.currentTimeMillis();
        if (stunned && now > stunUntil) {
            stunned = false;
        }
        if (flashing && now > flashUntil) {
            flashing = false;
        }
        if (heightOffset < 0) {
            heightOffset++;
        } else if (heightOffset > 0) {
            heightOffset--;
        }
        if (knockY < 0) {
            knockY++;
        } else if (knockY > 0) {
            knockY--;
        }
    }

    public boolean canMove() {
        return !busy && !stunned;
    }

    /**
     * Common tail of the body draw.
     */
    public void paint(Graphics g) {
        paintBase(g);
    }

    /**
     * Draws the hp bar over the head while the actor is hurt or is the world's focus.
     */
    public void paintBase(Graphics g) {
        if (hidden || !isOnScreen()) {
            return;
        }
        int percent = maxHp > 0 ? (hp <= 0 ? 0 : hp * 100 / maxHp) : hpPercent;
        if (percent > 100) {
            percent = 100;
        }
        boolean focused = GameMain.world != null && GameMain.world.focus == this;
        if (!focused && (percent >= 100 || percent <= 0)) {
            return;
        }
        int barX = x - 12;
        int barY = y - headOffset - 6 + heightOffset;
        g.setColor(0x000000);
        g.fillRect(barX, barY, 24, 4);
        g.setColor(percent > 30 ? 0x20C020 : 0xE02020);
        g.fillRect(barX + 1, barY + 1, 22 * percent / 100, 2);
    }

    /**
     * Name and label layer, drawn over every body. Characters draw their own names; other actors
     * show theirs while they are the world's focus.
     */
    public void paintOverlay(Graphics g) {
        if (hidden || this instanceof GameCharacter || GameMain.world == null
                || GameMain.world.focus != this) {
            return;
        }
        String name = getName();
        if (name == null || name.length() == 0) {
            return;
        }
        g.setColor(0xFFFF80);
        g.drawString(name, x, y - headOffset - 8 + heightOffset, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public String getName() {
        return label == null ? "" : label;
    }

    /**
     * Small portrait at (x, 0) for the target panel. Without art only its frame is drawn.
     */
    public void drawShadow(Graphics g, int x) {
        g.setColor(0xFFFFFF);
        g.drawRect(x, 0, 22, 22);
    }

    /**
     * Takes this actor onto another one: it stands where the other stands.
     */
    public void attachTo(WorldObject other) {
        x = other.x;
        y = other.y;
    }

    /**
     * Places the actor from a spawn record.
     */
    public void initFromSpawn(SceneListener spawn) {
        x = spawnX = spawn.x;
        y = spawnY = spawn.y;
        maxHp = hp = spawn.maxHealth;
        startHp = spawn.startHealth;
        respawnDelay = spawn.respawnDelay;
        iconIndex = spawn.iconIndex;
        variant = (byte) spawn.variant;
    }

    /** Knocked back by a hit: the body jumps up a few pixels. */
    public void applyKnockback() {
        heightOffset = -3;
        knockY = -5;
    }

    /** Stunned by a hit for two seconds. */
    public void applyStun() {
        stunned = true;
        stunUntil = System.currentTimeMillis() + 2000L;
    }

    /** The pending damage lands (read damage first to show it). */
    public void applyDamage() {
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
        damage = 0;
        flashHit();
    }

    /** Short white flash as a hit or a spell reaches the actor. */
    public void flashHit() {
        flashing = true;
        flashUntil = System.currentTimeMillis() + 300L;
    }

    public void shake() {
        heightOffset = (heightOffset == 0 ? -2 : -heightOffset);
    }

    public void playHurt() {
        applyKnockback();
        flashHit();
    }

    /** A flying damage text reached the actor: the damage lands. */
    public void onFinished() {
        applyDamage();
    }
}
