/*
 * Models a character on the map: equipment image ids, a walk target, a timed action, buffs and
 * cooldowns, plus static sprite tables that place mount and weapon images. tick() runs once per
 * frame, handling sprite lists, periodic info requests and damage over time, then a state switch
 * where 0 idles, 1 steps toward moveTargetX/Y, 2 hands work to currentAction, 3 shows a grave and
 * 4 fills a casting bar. setSkills and beginAction set the fields that paint, paintLayers and
 * drawWeaponTrail read, and those index the static tables by mount kind, facing and animStep.
 * paintOverlay draws the name line as a separate pass.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCharacter extends Actor {

    /**
     * Sizes slotCooldowns and cooldownTimes when each instance is built, so a new value only
     * affects characters created afterwards.
     */
    public static short SLOT_COUNT = 25;
    /**
     * Sheet for the rank and status icons in paintOverlay, cut into 11x10 cells stacked 10 pixels
     * apart: rankLevel r reads row (r - 14) * 10 and the status icon sits at y 50.
     */
    public static Image effectImage = null;
    /**
     * Sheet for the glow drawn by drawWeaponTrail: 7x7 cells, 28 pixels per glow row and 7 pixels
     * per animation phase from weaponAnimTable.
     */
    public static Image shadowImage;

    public int level = 1;
    public int skinIndex;
    public static boolean debugMode = false;
    /**
     * Picks the glow palette in paintOverlay when it is 0, 1 or 2; the default of 3 falls outside
     * that range, so no glow is drawn.
     */
    public byte bpValue = 3;

    /**
     * Created by beginAction and advanced by tick only while state is 2.
     */
    public ActionNode currentAction;

    /**
     * Set by beginAction; indexes actionTimes and actionValues, and selects the column of
     * actionFrameTable in drawWeaponTrail.
     */
    private byte actionSlot;
    /**
     * For the local player this is the auto-return point: tick walks back here when the character
     * is more than 120 pixels away on either axis.
     */
    public int targetX;
    public int targetY;
    /**
     * Set to true when a walk reaches moveTargetX/Y; tick never clears it.
     */
    public boolean moving = false;
    /**
     * Gates drawing of layer 3 in paint, which getSlotImageId maps to the cape image.
     */
    public boolean visibleWeapon = true;
    public byte weaponTypeFlag = -1;
    public byte mountFlag = 0;

    public String name;
    public String title = "";
    public Actor attacker;
    public byte attackCount;
    /**
     * One start time per action slot, written by beginAction; actionSlot must stay below 11.
     */
    public long[] actionTimes = new long[11];
    /**
     * Start of the casting period in state 4; once more than 10000 ms pass, tick clears the
     * effects and cancels the cast.
     */
    public long stunStart;
    public long baseY;
    /**
     * Per-slot duration from ItemFactory.getActionDuration, filled by beginAction.
     */
    public long[] actionValues = new long[11];
    /**
     * Tick counter into idleFrames, walkFrames or attackFrames; in state 3 it instead counts up to
     * 40, where the local player's death handling runs.
     */
    public short frameIndex;
    public short moveTargetX;
    public short moveTargetY;
    /**
     * Copy of frame for drawWeaponTrail; it starts at -1, so no trail is drawn until idle or walk
     * logic sets it.
     */
    public short currentFrame = -1;
    /**
     * Measured in initState from the default font; paintOverlay centres the clan icon and its glow
     * against half of it.
     */
    public short nameWidth;

    public short bpPoints;
    public short spPoints;

    public short statK;
    public short statL;
    public short statM;
    public short statN;
    public short statO;

    /**
     * Equipment image ids, with -1 meaning nothing is worn in that slot; setSkills fills weapon,
     * offhand, cape and aura from item types 0, 1, 2 and 19.
     */
    public short weaponItem = -1;
    public short offhandItem = -1;
    public short capeItem = -1;
    public short helmItem = -1;
    public short auraItem = -1;

    /**
     * Replaced by the stage of the action properties at the end of beginAction.
     */
    public int actionStage;
    public int lastX;
    public int lastY;
    /**
     * Row into typeTable, stepTable, actionFrameTable and the trail tables, so it must be 0 to 4.
     */
    public byte typeIndex;
    public byte extraState = -1;
    public byte unusedV = 1;
    public short chargeLevel;

    /**
     * Indexed by action slot in beginAction to pick the duration passed to
     * ItemFactory.getActionDuration.
     */
    public static byte[] actionTable;
    /**
     * Five entries indexed by typeIndex; getLook returns the entry.
     */
    public static byte[] typeTable = new byte[5];

    /**
     * The equipped ItemData list given to setSkills. getWeaponDurability, getTotalPoints, both
     * decay methods and the trail glow scan it, so it must be set before they run.
     */
    public Vector skills;
    public Vector tradeList;
    public int hpRegen = 0;
    public int currentBuff = -1;
    public Image weaponTrailImage;
    public Image overlayImage;
    public short overlayX;

    public short overlayY;
    /**
     * Image id of the item with type 3 to 7, used as the trail image id in drawWeaponTrail; -1
     * when none is equipped.
     */
    public int slotItem = -1;
    /**
     * Item type 3 to 7 of that item; drawWeaponTrail subtracts 3 to get a frame set index 0 to 4
     * and draws nothing for any other value.
     */
    public int weaponClass = -1;
    /**
     * Grade of that item, passed to GameData.getWeaponImage; drawWeaponTrail forces 0 when an
     * override or blocking applies.
     */
    public byte equipLevel = 0;
    public byte itemFlag;
    /**
     * countItems counts every positive entry from index 1 on; applyData mode 0 swaps in a whole
     * new array, so its length can differ from SLOT_COUNT.
     */
    public int[] slotCooldowns = new int[GameCharacter.SLOT_COUNT];
    public long statTime;

    public long[] cooldownTimes = new long[GameCharacter.SLOT_COUNT];
    /**
     * These lists are static, so all characters share them; applyData replaces friendList and
     * guildList for every instance at once.
     */
    public static Vector friendList = new Vector();
    public static Vector guildList = new Vector();
    public static Vector blockList = new Vector();
    public static Vector mailList = new Vector();
    public int dmgCount;
    public int mpValue;
    public byte actionAttrib;

    /**
     * While positive, tick counts it down and returns before the state switch and both super.tick
     * calls, freezing the character for that many frames.
     */
    public int delayTicks;
    /**
     * Seven slots kept in step with slotStates and slotValues; updateEffects clears the slot at an
     * effect's list position, and initState passes slotIds and slotValues to updateBuffs as ids
     * and durations.
     */
    public byte[] slotIds = new byte[]{-1, -1, -1, -1, -1, -1, -1};
    public byte[] slotStates = new byte[7];
    public short[] slotValues = new short[7];

    /**
     * Shifts the rank or status icon 5 pixels right and adds badgeAnimation next to the name.
     */
    public boolean hasBadge;
    /**
     * Set by setSkills when an item of type 13 is equipped; it forces action 0 in beginAction and
     * trail row 3, image 0 in drawWeaponTrail.
     */
    public boolean isBlocked;
    public ItemData pathFinder;
    /**
     * Reference time for both the minute count in cooldownLeft and the second count returned by
     * getCountdown.
     */
    public long lastAttackTime;
    /**
     * Reference time for the countdown text in getRemainingTimeText.
     */
    public long lastHitTime;

    public static int coolDownMinutes = 0;
    /**
     * -1 switches the countdown off; from 0 up, tick rewrites it each frame as cooldownBase minus
     * whole minutes since lastAttackTime.
     */
    public int cooldownLeft = -1;
    public static String sharedText = "";
    public EffectSprite petSprite;
    public EffectSprite chatBubble;
    public boolean bubbleVisible;
    public Emote emote = null;
    public NpcMonster skillEffect;

    /**
     * Per-slot image overrides: 0 helm, 1 cape, 2 weapon, 3 offhand, 4 trail image. -1 (or, for
     * slot 4, any negative value) means the equipped image is used.
     */
    public short[] equipOverride = new short[]{-1, -1, -1, -1, -1};
    public short lookIndex;
    public int extraI;
    public int extraJ;

    public int extraK;
    /**
     * Copied into speed by the constructor, giving the base walk step in pixels per tick.
     */
    public static byte defaultStance = 3;
    /**
     * Set when a walk ends or moveTo targets the current spot; a non-player idle for more than
     * 300000 ms is flagged for removal when idleKickMode is 0.
     */
    public long idleStart;

    private static byte[] idleFrames;
    private static byte[] walkFrames;
    private static byte[] attackFrames;
    /**
     * Per-typeIndex value copied into attackCount by initState.
     */
    public static final byte[] stepTable;

    public boolean castingBar = false;
    public int cooldownBase = 0;
    /**
     * Time of the last character info request; tick sends another after 10000 ms.
     */
    public long clock = 0L;
    /**
     * Next time the auto-return check may fire for the local player, pushed 30000 ms ahead each
     * time it fires.
     */
    public long nextTriggerTime;
    /**
     * Compared in whole seconds against System.currentTimeMillis() / 1000; the chat bubble is
     * dropped once the current second is past it.
     */
    public long lastEmoteTime = 0L;
    /**
     * Mount animation step: it advances every third tick and wraps at 4 in stance 1 or at 3
     * otherwise, and it is the last index of every mount table.
     */
    private int animStep = 0;

    /**
     * The mount tables are indexed by mount kind (0 to 7), then facing (0 to 3), then animStep
     * where a third index is present.
     */
    private static short[][][] spriteOffsets;
    private static byte[][] spriteDx;
    private static byte[][] spriteDy;
    private static byte[][] baseOffsets;
    private static byte[][][] frameOffsets;
    private static byte[][][] frameDeltas;
    private static byte[][] mountOffsetX;
    private static byte[][][] frameWidths;
    private static byte[] frameHeights;

    /**
     * Which image in ItemImageStore.mountImages is cut for the mount.
     */
    public byte itemVariant = 0;
    /**
     * Mount kind, -1 for none; read through getWeaponType, which hides it in low graphics mode.
     */
    public byte weaponType = -1;
    /**
     * 0 or 1; stance 1 uses a four-step animStep cycle, lifts facing 1 by 5 pixels and adds the
     * per-step bob offsets in the painters.
     */
    public byte stance = 0;

    /**
     * Image ids by layer slot; in paint only index 5 is read, to decide whether the trail layer is
     * drawn.
     */
    private short[] slotItemIds = new short[]{-1, -1, -1, -1, -1, -1};
    /**
     * Draw order of layer slots, back to front, indexed by [table][facing]; slot 5 is the weapon
     * trail.
     */
    private static byte[][][] layerOrders;
    public EffectSprite attachedSprite;
    /**
     * Shared by all characters; see the note in paintOverlay.
     */
    private static int glowTick;
    /**
     * Counts 0 to 9 once per paintOverlay call; divided by 5 it picks badge frame 0 or 1.
     */
    private byte overlayTick = 0;
    /**
     * Filled part of the 32-pixel casting bar, recomputed in state 4.
     */
    private int castBarWidth = 0;
    /**
     * Position in weaponAnimTable; advanced on even frame counts inside drawWeaponTrail.
     */
    private int weaponAnimIndex;
    private static byte[] weaponAnimTable;
    /**
     * Action frame set per [typeRow][actionSlot]; row 2 has 11 entries and the others 9.
     */
    private static byte[][] actionFrameTable;
    public static ImageHolder[][][] imageCache = new ImageHolder[5][15][7];
    /**
     * Trail tables indexed by [typeRow][facing + 4 * imageId], 28 entries per row, which covers
     * image ids 0 to 6.
     */
    private static byte[][] frameStartTable;
    private static byte[][] frameSrcX;
    private static byte[][] frameSrcY;
    private static byte[][] frameDstX;
    private static byte[][] frameDstY;
    private static byte[] regionHeight;

    /**
     * Extra vertical offset per typeRow, used only when facing is 2 and the trail frame is 1.
     */
    private static byte[] weaponYOffset;
    /**
     * Glow position per [typeRow][facing], added to the character position in drawWeaponTrail.
     */
    private static byte[][] weaponOffsetX;
    private static byte[][] weaponOffsetY;
    public static int[][] shiftX;
    public static int[][] shiftY;
    public static int[][] shiftXAlt;
    public static int[][] shiftYAlt;
    public String emptyString = "";
    /**
     * For updateBuffs: the effect id removed when position i of the incoming buff array is not
     * positive.
     */
    public static final byte[] buffIconIds;

    /**
     * Capacity is 42 per bag page of the world player, and only a count strictly above it is full:
     * with 2 pages, 84 items is false and 85 is true.
     */
    public final boolean isBagFull() {
        if (countItems() > (42 * GameMain.world.player.bagPages)) {
            return true;
        }
        return false;
    }

    /**
     * Adds the shared friendList size, the catalog size, the ItemTable extras and each positive
     * slotCooldowns entry; index 0 of slotCooldowns is never counted.
     */
    public final int countItems() {
        int count = friendList.size() + ItemTable.catalog.size();
        int used = 0;
        for (int i = 1; i < slotCooldowns.length; i++) {
            if (slotCooldowns[i] > 0) {
                used++;
            }
        }
        return count + used + ItemTable.extras.size();
    }

    public final byte getLook() {
        return typeTable[typeIndex];
    }

    /**
     * Minutes left are coolDownMinutes minus the time since lastHitTime, shown as "hours :
     * minutes" with no padding and seconds dropped. Example: 90 minutes set, 10 elapsed, gives 80
     * minutes, so "1 : 20". Under one minute it would read "0 : 0" and is blanked, as is any
     * expired time.
     */
    public final String getRemainingTimeText() {
        long remaining = coolDownMinutes * 60 * 1000 - (System.currentTimeMillis() - lastHitTime);
        String text = "";
        if (remaining > 0) {
            long hours = remaining / (60 * 60 * 1000);
            long minutes = (remaining % (60 * 60 * 1000)) / 1000 / 60;
            text = String.valueOf(hours) + " : " + minutes;
            if (hours == 0 && minutes == 0) {
                text = "";
            }
        }
        return text;
    }

    /**
     * Counts entries whose typeId is 8 to 11, 157 or 158.
     */
    public static int countWeaponItems() {
        int count = 0;
        for (int i = 0; i < ItemTable.entries.size(); i++) {
            ItemEntry item = (ItemEntry) ItemTable.entries.elementAt(i);
            if ((item.typeId > 7 && item.typeId < 12) || item.typeId == 158 || item.typeId == 157) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts entries with typeId below 5, negative ids included.
     */
    public static int countPotions() {
        int count = 0;
        for (int i = 0; i < ItemTable.entries.size(); i++) {
            ItemEntry item = (ItemEntry) ItemTable.entries.elementAt(i);
            if (item.typeId < 5) {
                count++;
            }
        }
        return count;
    }

    /**
     * True on the first catalog entry whose itemId is 8 to 11, 66, 157, 158 or 245; false for an
     * empty catalog.
     */
    public static boolean hasSpecialSkill() {
        for (int i = 0; i < ItemTable.catalog.size(); i++) {
            ItemCatalog entry = (ItemCatalog) ItemTable.catalog.elementAt(i);
            if ((entry.itemId > 7 && entry.itemId < 12) || entry.itemId == 66 || entry.itemId == 245
                    || entry.itemId == 158 || entry.itemId == 157) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tests together accept typeId 8 to 66, 157, 158 or 245, and the loop returns at the first
     * such entry.
     */
    public static boolean hasRareItem() {
        for (int i = 0; i < ItemTable.entries.size(); i++) {
            ItemEntry item = (ItemEntry) ItemTable.entries.elementAt(i);
            if ((item.typeId > 7 && item.typeId < 12) || item.typeId == 158 || item.typeId == 66
                    || item.typeId == 245 || item.typeId == 157
                    || (item.typeId >= 12 && item.typeId <= 66)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by uid rather than by reference, skipping elements that are not ItemData; returns -1
     * when nothing matches. target is only dereferenced once an ItemData element is met.
     */
    public static int indexOfSkill(Vector entries, ItemData target) {
        for (int i = 0; i < entries.size(); i++) {
            if ((entries.elementAt(i) instanceof ItemData)
                    && ((ItemData) entries.elementAt(i)).uid == target.uid) {
                return i;
            }
        }
        return -1;
    }

    public final void resetState() {
        state = 3;
    }

    /**
     * Facing starts at a random 0 to 3, and clock starts now, so the first info request waits 10
     * seconds.
     */
    public GameCharacter() {
        idleKickMode = 0;
        speed = defaultStance;
        headOffset = 32;
        this.size = 40;
        this.hp = 1;
        this.maxHp = 1;
        facing = (short) Actor.random.nextInt(4);
        clock = System.currentTimeMillis();
        collidable = false;
    }

    public final String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * The translation moves the point (x, y) to (xOffset + 2, 10) in device space, with the helm 5
     * pixels lower when a cape is worn. g is left translated, so the caller must undo it before
     * further drawing.
     */
    public final void drawShadow(Graphics g, int xOffset) {
        g.translate(-x + xOffset + 2, -y + 20 - 10);
        if (helmItem != -1) {
            GameData.getPart(2, helmItem).paint(g, x, (short) (y + (capeItem != -1 ? 5 : 0)), facing, frame);
        }
        if (capeItem != -1) {
            GameData.getPart(3, capeItem).paint(g, x, y, facing, frame);
        }
    }

    /**
     * A blocked character ignores the call. Targeting the current spot resets idleStart, keeps
     * state 2 (action) and state 3, and turns anything else idle; any other target starts a walk
     * in state 1 without touching idleStart.
     */
    public final void moveTo(short targetX, short targetY) {
        if (!canMove()) {
            return;
        }
        moveTargetX = targetX;
        moveTargetY = targetY;
        if (x == targetX && y == targetY) {
            idleStart = System.currentTimeMillis();
            if (state == 2) {
                return;
            }
            if (state != 3) {
                state = 0;
                return;
            }
        } else {
            state = 1;
        }
    }

    /**
     * The index is stepped back after a removal so the element that slid into position i is not
     * skipped. Finished effects also clear the slot at the same list position; raised effects
     * follow 12 pixels above the feet.
     */
    private void updateEffects() {
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.elementAt(i);
            effect.update();
            if (effect.finished) {
                slotIds[i] = -1;
                slotStates[i] = -1;
                effects.removeElementAt(i);
                i--;
            } else {
                effect.setPosition(this.x, effect.isRaised() ? this.y - 12 : this.y);
            }
        }
    }

    /**
     * Removes only the first effect with this id; later duplicates stay.
     */
    public final void removeEffect(int effectId) {
        for (int i = 0; i < effects.size(); i++) {
            if (((Effect) effects.elementAt(i)).id == effectId) {
                effects.removeElementAt(i);
                return;
            }
        }
    }

    public final boolean hasEffect(int effectId) {
        for (int i = 0; i < effects.size(); i++) {
            if (((Effect) effects.elementAt(i)).id == effectId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Minutes come straight from cooldownLeft. Seconds count 59 down to 0 within each elapsed
     * minute: 125000 ms elapsed gives 125 % 60 = 5, so 54.
     */
    public final int[] getCountdown() {
        int elapsed = (int) (System.currentTimeMillis() - lastAttackTime);
        int minutes = cooldownLeft;
        int seconds = 59 - (elapsed / 1000) % 60;
        return new int[]{minutes, seconds};
    }

    /**
     * Zero hp with state 3 puts the character in the grave state, and the damage-over-time fields
     * return to their idle values, 36 being the start value tickRegen expects.
     */
    public final void reset() {
        hp = 0;
        dotLastTick = 0L;
        dotInterval = 0;
        dotRemaining = 36;
        state = 3;
        dotDamage = 0;
    }

    public final void tickRegen() {
        // Damage over time lands every dotInterval seconds, and an interval of 0 disables it.
        // dotRemaining starts at 36 and resets when it reaches 0 or below. With an interval of
        // 4 that is 9 ticks of dotDamage.
        if (System.currentTimeMillis() - dotLastTick >= dotInterval * 1000 && dotInterval > 0) {
            hp -= dotDamage;
            dotRemaining -= dotInterval;
            dotLastTick = System.currentTimeMillis();
            if (dotRemaining <= 0) {
                dotInterval = 0;
                dotRemaining = 36;
            }
            // Damage over time cannot kill: outside state 3 a fatal tick leaves 1 hp and cancels
            // the rest of the effect.
            if (hp <= 0) {
                if (state == 3) {
                    return;
                }
                hp = 1;
                dotDamage = 0;
                dotInterval = 0;
                dotRemaining = 36;
            }
        }
    }

    /**
     * In low graphics mode every caller sees no mount, so the painters fall back to the plain
     * layout.
     */
    public final byte getWeaponType() {
        if (DisplayOptions.lowGraphics) {
            return -1;
        } else {
            return weaponType;
        }
    }

    public void tick() {
        // A character with id 32001 is never advanced, not even by Actor.tick.
        if (id == 32001) {
            return;
        }
        // A character with no hp or no max hp loses all attached sprites.
        if ((hp <= 0) || (maxHp <= 0)) {
            backSprites.removeAllElements();
            frontSprites.removeAllElements();
        }

        // Finished sprites are removed in the same pass that ticks them.
        if (frontSprites != null) {
            for (int i = 0; i < frontSprites.size(); i++) {
                AnimatedSprite sprite = (AnimatedSprite) frontSprites.elementAt(i);
                sprite.tick();
                if (sprite.isFinished()) {
                    frontSprites.removeElementAt(i);
                }
            }
        }

        if (backSprites != null) {
            for (int i = 0; i < backSprites.size(); i++) {
                AnimatedSprite sprite = (AnimatedSprite) backSprites.elementAt(i);
                sprite.tick();
                if (sprite.isFinished()) {
                    backSprites.removeElementAt(i);
                }
            }
        }

        if (!hidden) {
            if (attachedSprite != null) {
                attachedSprite.update();
            }

            if (petSprite != null) {
                petSprite.update();
            }
            if (flashing && System.currentTimeMillis() > flashUntil) {
                flashing = false;
            }
            // reqKind is 1 only with offhand, weapon and helm all set, 2 with offhand and weapon
            // but no helm, 0 otherwise. Kind 1 sends nothing and leaves clock alone, so the check
            // repeats every tick. Other characters are requested only when Camera.requestMode is
            // 1, and the local player always asks for its own info.
            if (System.currentTimeMillis() - clock > 10000) {
                int reqKind = 0;

                if (offhandItem != -1 && weaponItem != -1) {
                    reqKind = 2;

                    if (helmItem != -1) {
                        reqKind = 1;
                    }
                }
                if (reqKind != 1) {
                    if (id != GameMain.world.player.id) {
                        if (Camera.requestMode == 1) {
                            EventSender.getInstance().requestCharInfo(id);
                            System.out.println(reqKind + " GUI THONG TIN REQUEST CHAR " + getName() + " >> " + id);
                        }
                    } else {
                        EventSender.getInstance().requestSelfInfo();
                    }
                    clock = System.currentTimeMillis();
                }
            }

            // Runs before the delayTicks check, so damage over time still lands while the
            // character is frozen.
            tickRegen();

            // Example: cooldownBase 5 and 130000 ms since lastAttackTime gives 2 whole minutes, so
            // 3 minutes left.
            if (cooldownLeft >= 0) {
                int elapsed = (int) (System.currentTimeMillis() - lastAttackTime);
                int minutes = (elapsed / 60000);
                cooldownLeft = cooldownBase - minutes;
            }
            if (delayTicks > 0) {
                delayTicks--;
                return;
            }
            boolean shouldTrigger = false;

            // Auto-return for the local player: with Camera.autoReturn on and autoMode 1, at most
            // once every 30 seconds, it walks back to targetX/Y if there is no current move task,
            // no camera lock, and the gap is over 120 pixels on either axis.
            if (id == GameMain.world.player.id) {
                if ((Camera.autoReturn) && (Camera.autoMode == 1)) {
                    if ((System.currentTimeMillis() - nextTriggerTime) >= 0) {
                        nextTriggerTime = System.currentTimeMillis() + 30000;
                        shouldTrigger = true;
                    }
                }
                if ((shouldTrigger) && (GameMain.world.player.moveTask == null) && (Camera.lockTicks <= 0)
                        && ((Math.abs(x - targetX) > 120) || (Math.abs(y - targetY) > 120))) {
                    GameMain.world.walkTo(targetX, targetY);
                }
            }
        }

        // Actor.tick runs here, before the hp refill and the state switch, and again after
        // updateEffects at the end.
        super.tick();
        // When the countdown reaches 0, hp is refilled to maxHp, with a negative maxHp first
        // raised to 0.
        if (hpTimer > 0) {
            hpTimer--;
            if (hpTimer == 0) {
                if (maxHp < 0) {
                    maxHp = 0;
                }
                hp = maxHp;
            }
        }
        // A character with no max hp and a non-zero level is forced into the grave state, and its
        // spot is marked in the world.
        if (!(state == 3 || maxHp > 0 || charLevel == 0)) {
            state = 3;
            frameIndex = 0;
            GameMain.world.markPosition(x, y);
        }

        if (bubbleVisible) {
            if (chatBubble != null) {
                chatBubble.update();
            }
            // The bubble lasts until the current second is past lastEmoteTime; the emote copies
            // facing and state so it draws in the same pose.
            if ((System.currentTimeMillis() / 1000 - lastEmoteTime) > 0) {
                chatBubble = null;
            }
            if (emote != null) {
                emote.update();
                emote.direction = facing;
                emote.state = state;
            }
        }
        switch (state) {
            case 0:

                // Only non-player characters are flagged for removal, and only when idleKickMode
                // is 0 and they have been idle over 5 minutes.
                if (idleKickMode == 0) {
                    if (System.currentTimeMillis() - idleStart > 300000) { // 5 mins
                        if (GameMain.world.player != null) {
                            if (id != GameMain.world.player.id) {
                                removeFlag = true;
                            }
                        }
                    }
                }
                if (id == GameMain.world.player.id) {
                    if (Camera.autoReturnSaved) {
                        Camera.autoReturn = Camera.autoReturnSaved;
                    }
                }
                frameIndex++;
                // Unmounted idle uses idleFrames: frame 0 for eight ticks, then frame 1 for four.
                if ((getWeaponType() == -1 || (stance == 0))) {
                    if (frameIndex >= idleFrames.length) {
                        frameIndex = 0;
                    }
                    frame = idleFrames[frameIndex];
                    currentFrame = frame;
                    animStep = 0;
                } else {
                    // When mounted the frame counter wraps at 12 ticks (walkFrames) if charLevel
                    // is at least 0 and mount images are loaded, otherwise at 10. animStep then
                    // advances every third tick, while frame keeps its last value.
                    if (frameIndex >= (charLevel >= 0 && ItemImageStore.mountImages != null ? GameCharacter.walkFrames : GameCharacter.attackFrames).length) {
                        frameIndex = 0;
                    }
                    if (!(getWeaponType() == -1 || (ItemImageStore.mountImages == null))) {
                        if ((frameIndex % 3) == 0) {
                            animStep++;
                            animStep %= (stance == 1 ? 4 : 3);
                        }
                    } else {
                        frame = attackFrames[frameIndex];
                    }
                }
                // Body frames run 0 to 3, so a larger value left by another state is reset.
                if (frame > 3) {
                    frame = 0;
                }
                break;
            case 1:
                frameIndex++;
                // Walking wraps at 12 ticks with a mount drawn and at 10 without; unmounted, frame
                // follows attackFrames, so 2, 0 and 3 take turns.
                if (frameIndex >= (
                        (this.getWeaponType() >= 0 && ItemImageStore.mountImages != null)
                        ? walkFrames
                        : attackFrames).length) {
                    frameIndex = 0;
                }
                if (getWeaponType() == -1 || (ItemImageStore.mountImages == null)) {
                    frame = attackFrames[frameIndex];
                } else if ((frameIndex % 3) == 0) {
                    animStep++;
                    animStep %= (stance == 1 ? 4 : 3);
                }
                boolean xDone = false;
                boolean yDone = false;
                int xDist = GameMain.abs(x - moveTargetX);
                int yDist = GameMain.abs(y - moveTargetY);
                int step = speed;

                // the farther from the target, the bigger the step
                if ((xDist <= 100) && (yDist <= 100)) {
                    if ((xDist <= 70) && (yDist <= 70)) {
                        if ((xDist <= 50) && (yDist <= 50)) {
                            if ((xDist > 30) || (yDist > 30)) {
                                step = speed + 1;
                            }
                        } else {
                            step = speed + 2;
                        }
                    } else {
                        step = speed + 3;
                    }
                } else {
                    step = speed + 4;
                }
                // A distance smaller than one step snaps onto the target on that axis, so the walk
                // never overshoots.
                if (xDist < step) {
                    x = moveTargetX;
                    xDone = true;
                }
                if (yDist < step) {
                    y = moveTargetY;
                    yDone = true;
                }
                // Arrival needs both axes snapped in the same tick; the character then idles from
                // frame 0.
                if (xDone && yDone) {
                    frameIndex = 0;
                    state = 0;
                    moving = true;

                    idleStart = System.currentTimeMillis();
                } else {
                    // Only one axis moves per tick, x before y: facing 3 for increasing x, 2 for
                    // decreasing x, 1 for decreasing y, 0 for increasing y. Example: from (0, 0)
                    // to (10, 50) x moves first and snaps, then y steps.
                    if (x < moveTargetX) {
                        x += step;
                        facing = 3;
                    } else if (x > moveTargetX) {
                        x -= step;
                        facing = 2;
                    } else if (y > moveTargetY) {
                        y -= step;
                        facing = 1;
                    } else if (y < moveTargetY) {
                        y += step;
                        facing = 0;
                    }
                    if (frame > 3) {
                        frame = 0;
                    }
                    currentFrame = frame;
                    // Walking the local player turns auto-return off; idling in state 0 restores
                    // it from Camera.autoReturnSaved.
                    if (id == GameMain.world.player.id) {
                        Camera.autoReturn = false;
                    }
                }
                break;
            case 2:
                if (currentAction != null) {
                    currentAction.update(this);
                }
                break;
            case 3:
                // Positive hp and max hp revive the character to idle on the next switch.
                if (hp > 0 && maxHp > 0) {
                    state = 0;
                }
                frameIndex++;
                // At tick 40 in this state the local player's world view is hidden, its cooldown
                // is switched off and its attached sprite dropped.
                if (frameIndex == 40) {
                    if (id == GameMain.world.player.id) {
                        GameMain.world.visible = false;
                        cooldownLeft = -1;
                        attachedSprite = null;
                    }
                }
                bubbleVisible = false;
                emote = null;
                break;
            case 4:
                // After 10 seconds the cast is cancelled on the server and the bar stops. The
                // width is whole seconds times 32 / 10, capped at 32: 4 seconds gives 128 / 10 =
                // 12 pixels, 10 seconds gives 32.
                if (castingBar) {
                    long elapsed = System.currentTimeMillis() - stunStart;
                    long MAX_STUN_MS = 10000;
                    if (elapsed > MAX_STUN_MS) {
                        clearEffects();
                        EventSender.getInstance().cancelCast();
                        castingBar = false;
                    }
                    castBarWidth = (int) (elapsed / 1000);
                    castBarWidth = (castBarWidth << 5) / 10;
                    if (castBarWidth > 32) {
                        castBarWidth = 32;
                    }
                }
                break;
        }

        // Effects move with the position just computed.
        updateEffects();

        super.tick();
    }

    /**
     * True only when the emote's image has loaded; while it is true the emote is drawn in place of
     * all equipment layers.
     */
    private boolean isEmoting() {
        if (emote != null) {
            if (Emote.images[emote.index] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the effect list and resets all seven slot arrays.
     */
    public final void clearEffects() {
        effects.removeAllElements();
        for (int i = 0; i < slotIds.length; i++) {
            slotIds[i] = -1;
            slotStates[i] = 0;
            slotValues[i] = 0;
        }
    }

    private void paintEffects(Graphics g) {
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.elementAt(i);
            effect.paint(g);
        }
    }

    /**
     * Maps layer slots to images: 0 offhand (only without a mount), 1 weapon, 2 helm, 3 cape, 4
     * aura, each with its equipOverride entry taking priority. Slot 5 and any emoting character
     * give -1. Slot 3 also copies a cape override into capeItem itself.
     */
    private int getSlotImageId(int slot) {
        int imageId = -1;
        if (!isEmoting()) {
            if (slot == 1) {
                if (weaponItem != -1) {
                    imageId = weaponItem;
                    if (equipOverride[2] != -1) {
                        imageId = equipOverride[2];
                    }
                }
            } else if (slot == 0) {
                byte weaponKind = this.getWeaponType();
                if (offhandItem != -1 && (weaponKind == -1)) {
                    imageId = offhandItem;
                    if (equipOverride[3] != -1) {
                        imageId = equipOverride[3];
                    }
                }
            } else if (slot == 2) {
                if (helmItem != -1) {
                    imageId = helmItem;
                    if (equipOverride[0] != -1) {
                        imageId = equipOverride[0];
                    }
                }
            } else if (slot == 3) {
                if (equipOverride[1] != -1) {
                    capeItem = equipOverride[1];
                }
                if (capeItem != -1) {
                    imageId = capeItem;
                    if (equipOverride[1] != -1) {
                        imageId = equipOverride[1];
                    }
                }
            } else if (slot == 4) {
                if (auraItem >= 0) {
                    imageId = auraItem;
                }
            }
        }
        return imageId;
    }

    /**
     * Vertical offset of a layer for a facing (pose). With a mount it adds the mount's base and
     * per-step offsets, and stance 1 lifts facing 1 by 5 for slots 1 to 3. Example: mount kind 0,
     * pose 2, animStep 2, stance 0, both offsets 0: slot 2 gives -10 + 2 = -8. Slot 0 never gets
     * mount offsets.
     */
    private int getOffsetY(int slot, int pose, int stanceFlag) {
        int offset = 0;
        byte weaponKind = getWeaponType();
        switch (slot) {
            case 0:
                offset = drawOffsetY + bobOffset;
                break;
            case 1:
                if (weaponKind >= 0) {
                    if (stanceFlag == 0) {
                        offset = drawOffsetY + baseOffsets[weaponKind][pose] + frameOffsets[weaponKind][pose][animStep] + bobOffset;
                    } else if (pose < 2) {
                        offset = drawOffsetY + baseOffsets[weaponKind][pose] - (pose == 1 ? 5 : 0) + frameOffsets[weaponKind][pose][animStep] + bobOffset;
                    } else {
                        offset = drawOffsetY + baseOffsets[weaponKind][pose] + frameOffsets[weaponKind][pose][animStep] + bobOffset;
                    }
                } else {
                    offset = drawOffsetY + bobOffset;
                }
                break;
            case 2:
                offset = drawOffsetY;
                if (weaponKind != -1) {
                    offset += baseOffsets[weaponKind][pose] - (pose == 1 && stance == 1 ? 5 : 0) + frameOffsets[weaponKind][pose][animStep];
                }
                offset += bobOffset;
                break;
            case 3:
                offset = drawOffsetY;
                if (weaponKind != -1) {
                    offset += baseOffsets[weaponKind][pose] + frameOffsets[weaponKind][pose][animStep];
                }
                offset -= (pose == 1 && stance == 1 ? 5 : 0);
                offset += bobOffset;
                break;
            case 4:
                offset = drawOffsetY;
                if (weaponKind != -1) {
                    offset += baseOffsets[weaponKind][pose] + frameOffsets[weaponKind][pose][animStep];
                }
                offset += bobOffset;
                break;
        }
        return offset;
    }

    /**
     * Horizontal shift from frameDeltas: slot 1 shifts only for side facings (2 and 3), slots 2 to
     * 4 for any facing, and slot 0 never. Example: mount kind 4, facing 2 gives -4 for slots 2 to
     * 4.
     */
    private int getOffsetX(int slot, int pose) {
        int xOffset = 0;
        byte weaponKind = getWeaponType();
        switch (slot) {
            case 1:
                if (weaponKind >= 0 && pose > 1) {
                    xOffset = frameDeltas[weaponKind][pose][animStep];
                } else {
                    xOffset = 0;
                }
                break;
            case 2:
                xOffset = (weaponKind != -1 ? frameDeltas[weaponKind][pose][animStep] : 0);
                break;
            case 3:
                xOffset = (weaponKind != -1 ? frameDeltas[weaponKind][pose][animStep] : 0);
                break;
            case 4:
                xOffset = (weaponKind != -1 ? frameDeltas[weaponKind][pose][animStep] : 0);
                break;
        }
        return xOffset;
    }

    public void paint(Graphics g) {
        // Keeps index 2 in step with helmItem.
        slotItemIds[2] = helmItem;
        // Culls characters whose feet are outside the camera rectangle, with 30 extra pixels
        // allowed below the screen.
        boolean inView = x >= Camera.x && x <= Camera.x
                + GameMain.screenWidth && y >= Camera.y
                && y <= Camera.y + (GameMain.screenHeight + 30);
        if (!inView) {
            return;
        }
        try {
            if (!hidden) {
                byte baseWeaponType = getWeaponType();
                // A mount counts only once its images are loaded.
                if (ItemImageStore.mountImages == null) {
                    baseWeaponType = -1;
                }
                // The pet follows the character, shifted with the mount's side offset and raised
                // or lowered with the stance.
                if (petSprite != null) {
                    petSprite.x = x;
                    petSprite.y = y;
                    if (!isEmoting() && baseWeaponType != -1) {
                        petSprite.x += mountOffsetX[baseWeaponType][facing];
                        petSprite.y -= (stance == 0 ? 3 : -6);
                    }
                    petSprite.paint(g);
                }
                // The grave replaces everything; the ghost is skipped on two of every 20 frames,
                // which makes it flicker. Returning here also skips super.paint and the front
                // sprites.
                if (state == 3) {
                    g.drawImage(GameData.graveImage, x - 10, y - 27 + bobOffset, 0);
                    if (!(GameMain.frameCount % 20 == 17 || GameMain.frameCount % 20 == 13)) {
                        g.drawImage(GameData.ghostImage, x - 4, y - 19 + bobOffset, 0);
                    }
                    return;
                }
                int bodyOffsetY = 0;
                int trailOffsetY = 0;
                // With a mount, drawOffsetY is reset to 0, and stance 1 adds a per-step bob to the
                // body and to the trail.
                if (!(isEmoting() || baseWeaponType == -1)) {
                    drawOffsetY = 0;
                    if (stance == 1) {
                        bodyOffsetY = (new byte[]{-1, -1, -5, -1})[animStep];
                        trailOffsetY = (new byte[]{-1, -2, -3, -2})[animStep];
                    }
                }
                // Facing 1, or a frame of 4 or more, picks layerOrders[1]; anything else picks
                // layerOrders[0]. Example: facing 0 and frame 2 give {5, 4, 0, 1, 2, 3}, so the
                // trail is drawn first, behind the body.
                int direction = facing;
                int useFirstTable = (direction == 1 || (
                        frame >= 4)
                        ? 0
                        : 1);
                byte[] layerOrder = layerOrders[(useFirstTable != 0
                        ? 0
                        : 1)][direction];
                if (!isEmoting()) {
                    for (int i = 0; i < layerOrder.length; i++) {
                        // Layers with no image are skipped; slot 5 has no image from
                        // getSlotImageId, so it is drawn only when slotItemIds[5] holds a trail
                        // id.
                        if (!((getSlotImageId(layerOrder[i]) >= 0)
                                || (layerOrder[i] == 5 && slotItemIds[layerOrder[i]] >= 0))) {
                            continue;
                        }

                        if (layerOrder[i] == 5) {
                            drawWeaponTrail(g, trailOffsetY);
                            continue;
                        }

                        // Back sprites are drawn just before the offhand layer, so they sit behind
                        // it.
                        if ((layerOrder[i] == 0) && (backSprites != null)) {
                            for (int j = 0; j < backSprites.size(); j++) {
                                AnimatedSprite backSprite = (AnimatedSprite) backSprites.elementAt(j);
                                backSprite.drawFrame(g, x, y);
                            }
                        }
                        // Mounted weapon layer, back to front: for facings 0 and 1 in stance 0 the
                        // body part goes first, behind the mount; then the shadow, the back
                        // sprites, the mount frame and the side image. For side facings in stance
                        // 0, or in stance 1, the body part goes last, on top.
                        if (layerOrder[i] == 1) {
                            if (baseWeaponType >= 0) {
                                if ((facing < 2 && stance == 0)) {
                                    GameData.getPart(layerOrder[i], getSlotImageId(layerOrder[i]))
                                            .paint(g, x + getOffsetX(layerOrder[i], facing),
                                                    bodyOffsetY + y + getOffsetY(layerOrder[i], facing, stance), facing, frame);
                                }
                                g.drawImage(GameData.mountShadow, x + mountOffsetX[baseWeaponType][facing], y - (stance == 0 ? 3 : -6), Graphics.HCENTER | Graphics.VCENTER);
                                if (backSprites != null) {
                                    for (int j = 0; j < backSprites.size(); j++) {
                                        AnimatedSprite backSprite = (AnimatedSprite) backSprites.elementAt(j);
                                        backSprite.drawFrame(g, x, y);
                                    }
                                }
                                // Cuts one frame from the mount sheet: source x from
                                // spriteOffsets, width from frameWidths, height from frameHeights,
                                // anchored at its bottom centre. Example: kind 0, facing 0,
                                // animStep 1 takes x 112, width 18, height 28.
                                if (ItemImageStore.mountImages.size() > 0) {
                                    g.drawRegion((Image) ItemImageStore.mountImages.elementAt(itemVariant),
                                            spriteOffsets[baseWeaponType][facing][animStep], 0,
                                            frameWidths[baseWeaponType][facing][animStep],
                                            frameHeights[baseWeaponType], 0,
                                            x + spriteDx[baseWeaponType][facing],
                                            y + spriteDy[baseWeaponType][facing] + bobOffset,
                                            Graphics.HCENTER | Graphics.BOTTOM);
                                }
                                if (facing > 1 && stance == 0) {
                                    g.drawImage(GameData.mountSideImages[facing - 2],
                                            x - (facing == 2 ? -2 : 1) + frameDeltas[baseWeaponType][facing][animStep],
                                            y - 10 + frameOffsets[baseWeaponType][facing][animStep] + bobOffset,
                                            Graphics.HCENTER | Graphics.VCENTER);
                                }
                                if (facing > 1 && stance == 0 || stance == 1) {
                                    GameData.getPart(layerOrder[i], getSlotImageId(layerOrder[i]))
                                            .paint(g, x + getOffsetX(layerOrder[i], facing),
                                                    bodyOffsetY + y + getOffsetY(layerOrder[i], facing, stance), facing, frame);
                                }
                            } else {
                                GameData.getPart(layerOrder[i], getSlotImageId(layerOrder[i]))
                                        .paint(g, x + getOffsetX(layerOrder[i], facing),
                                                bodyOffsetY + y + getOffsetY(layerOrder[i], facing, stance), facing, frame);
                            }
                        } else {
                            // Layer 3 is drawn only when visibleWeapon is set.
                            boolean drawBase = true;
                            if ((layerOrder[i] == 3)) {
                                drawBase = visibleWeapon;
                            }
                            if (drawBase) {
                                GameData.getPart(layerOrder[i], getSlotImageId(layerOrder[i]))
                                        .paint(g, x + getOffsetX(layerOrder[i], facing),
                                                bodyOffsetY + y + getOffsetY(layerOrder[i], facing, stance), facing, frame);
                            }
                        }
                    }
                }

                // An emote stands in for the equipment and gets the ground shadow under it.
                if (isEmoting() && (emote != null)) {
                    emote.paint(g, x, y + drawOffsetY + bobOffset);
                    g.drawImage(GameData.mountShadow, x, y - 2, Graphics.HCENTER | Graphics.VCENTER);
                }

                if (bubbleVisible) {
                    if (chatBubble != null) {
                        chatBubble.x = x;
                        chatBubble.y = y;
                        chatBubble.paint(g);
                    }
                }

                // A 32x4 bar 46 pixels above the feet: black background, fill castBarWidth wide,
                // outline drawn last.
                if (castingBar) {
                    g.setColor(0);
                    g.fillRect(x - 16, y - 46, 32, 4);
                    g.setColor(0x11C7B4);
                    g.fillRect(x - 16, y - 46, castBarWidth, 4);
                    g.setColor(0x33510D);
                    g.drawRect(x - 16, y - 46, 32, 4);
                }
                paintEffects(g);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.paint(g);

        if (attachedSprite != null) {
            if (!hidden) {
                attachedSprite.paint(g);
            }
        }
        // The timer image is drawn above the head unless the camera returned the shared empty
        // image.
        if (hasTimer()) {
            Image timerImg = Camera.getTimerImage(timerValue);
            if (!timerImg.equals(GameData.emptyImage)) {
                g.drawImage(timerImg, x, y - headOffset - 5, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        if (frontSprites != null) {
            for (int i = 0; i < frontSprites.size(); i++) {
                AnimatedSprite sprite = (AnimatedSprite) frontSprites.elementAt(i);
                sprite.drawFrame(g, x, y);
            }
        }
    }

    /**
     * Draws the same figure in a fixed order rather than from layerOrders: trail underneath,
     * offhand, weapon with mount, helm, cape, trail on top, then emote, bubble, cast bar and
     * effects. Unlike paint it does no camera culling and no exception catching, and it skips the
     * timer, the aura and the attached sprite lists.
     */
    public final void paintLayers(Graphics g) {
        if (!hidden) {
            byte baseWeaponType = getWeaponType();
            if (ItemImageStore.mountImages == null) {
                baseWeaponType = -1;
            }
            if (petSprite != null) {
                petSprite.x = x;
                petSprite.y = y;
                if (!isEmoting() && baseWeaponType != -1) {
                    petSprite.x += mountOffsetX[baseWeaponType][facing];
                    petSprite.y -= (stance == 0 ? 3 : -6);
                }
                petSprite.paint(g);
            }
            if (state == 3) {
                g.drawImage(GameData.graveImage, x - 10, y - 27 + bobOffset, 0);
                if (!(GameMain.frameCount % 20 == 17 || GameMain.frameCount % 20 == 13)) {
                    g.drawImage(GameData.ghostImage, x - 4, y - 19 + bobOffset, 0);
                }
                return;
            }
            // the weapon trail is drawn under the body when facing down or sideways on a walk frame
            boolean trailOnTop = (facing != 0
                    && facing != 2
                    && facing != 3
                    || (frame >= 4));
            int bodyOffsetY = 0;
            int trailOffsetY = 0;
            if (!(isEmoting() || baseWeaponType == -1)) {
                drawOffsetY = 0;
                if (stance == 1) {
                    bodyOffsetY = (new byte[]{-1, -1, -5, -1})[animStep];
                    trailOffsetY = (new byte[]{-1, -2, -3, -2})[animStep];
                }
            }

            // Exactly one of this call and the one after the cape draws the trail, chosen by
            // trailOnTop.
            if (!isEmoting() && !trailOnTop) {
                drawWeaponTrail(g, trailOffsetY);
            }

            // The offhand is dropped while mounted, matching getSlotImageId slot 0.
            if (!isEmoting() && (offhandItem != -1) && (baseWeaponType == -1)) {
                int imageId = offhandItem;
                if (equipOverride[3] != -1) {
                    imageId = equipOverride[3];
                }
                GameData.getPart(0, imageId).paint(g, x, y + drawOffsetY + bobOffset, facing, frame);
            }

            if (!isEmoting() && weaponItem != -1) {
                int imageId = weaponItem;
                if (equipOverride[2] != -1) {
                    imageId = equipOverride[2];
                }
                // The weapon part goes before the mount for facings 0 and 1 in stance 0, and after
                // it otherwise, which puts it in front of the mount for side facings and in stance
                // 1.
                if (baseWeaponType != -1) {
                    if ((facing < 2) && (stance == 0)) {
                        GameData.getPart(1, imageId)
                                .paint(g, x, bodyOffsetY + y + drawOffsetY + (baseOffsets[baseWeaponType][facing] + frameOffsets[baseWeaponType][facing][animStep]) + bobOffset, facing, frame);
                    }
                    g.drawImage(GameData.mountShadow, x + mountOffsetX[baseWeaponType][facing], y - (stance == 0 ? 3 : -6), Graphics.HCENTER | Graphics.VCENTER);

                    if (ItemImageStore.mountImages.size() > 0) {
                        g.drawRegion((Image) ItemImageStore.mountImages.elementAt(itemVariant),
                                spriteOffsets[baseWeaponType][facing][animStep], 0,
                                frameWidths[baseWeaponType][facing][animStep],
                                frameHeights[baseWeaponType], 0,
                                x + spriteDx[baseWeaponType][facing],
                                y + spriteDy[baseWeaponType][facing] + bobOffset, Graphics.HCENTER | Graphics.BOTTOM);
                    }

                    if (facing > 1 && stance == 0) {
                        g.drawImage(GameData.mountSideImages[facing - 2],
                                x - (facing == 2 ? -2 : 1) + frameDeltas[baseWeaponType][facing][animStep],
                                y - 10 + frameOffsets[baseWeaponType][facing][animStep] + bobOffset, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (facing > 1 && stance == 0) {
                        GameData.getPart(1, imageId)
                                .paint(g, x + frameDeltas[baseWeaponType][facing][animStep],
                                        bodyOffsetY + y + drawOffsetY + (baseOffsets[baseWeaponType][facing] + frameOffsets[baseWeaponType][facing][animStep]) + bobOffset,
                                        facing, frame);
                    } else if (stance == 1) {
                        if (facing < 2) {
                            GameData.getPart(1, imageId)
                                    .paint(g, x, bodyOffsetY + y + drawOffsetY + (baseOffsets[baseWeaponType][facing] - ((facing == 1 && stance == 1) ? 5 : 0) + frameOffsets[baseWeaponType][facing][animStep]) + bobOffset, facing, frame);
                        } else {
                            GameData.getPart(1, imageId)
                                    .paint(g, x + frameDeltas[baseWeaponType][facing][animStep],
                                            bodyOffsetY + y + drawOffsetY + (baseOffsets[baseWeaponType][facing] + frameOffsets[baseWeaponType][facing][animStep]) + bobOffset, facing, frame);
                        }
                    }
                } else if (!isEmoting()) {
                    GameData.getPart(1, imageId).paint(g, x, bodyOffsetY + y + drawOffsetY + bobOffset, facing, frame);
                }
            }

            if (!isEmoting() && helmItem != -1) {
                int imageId = helmItem;
                if (equipOverride[0] != -1) {
                    imageId = equipOverride[0];
                }
                // The helm follows the mount's offsets, including the 5-pixel lift for facing 1 in
                // stance 1.
                GameData.getPart(2, imageId).paint(g,
                        x + (baseWeaponType != -1 ? frameDeltas[baseWeaponType][facing][animStep] : 0),
                        bodyOffsetY + y + drawOffsetY + (baseWeaponType != -1 ? baseOffsets[baseWeaponType][facing] - ((facing == 1 && stance == 1) ? 5 : 0) + frameOffsets[baseWeaponType][facing][animStep] : 0) + bobOffset,
                        facing, frame);
            }

            if (!isEmoting()) {
                // As in getSlotImageId, a cape override is also written into capeItem.
                if (equipOverride[1] != -1) {
                    capeItem = equipOverride[1];
                }
                if (capeItem != -1) {
                    int imageId = capeItem;
                    if (equipOverride[1] != -1) {
                        imageId = equipOverride[1];
                    }
                    // With helm override 26 the cape is drawn only when the cape override is 50;
                    // any other helm override draws it normally.
                    if ((equipOverride[0] == 26 && equipOverride[1] == 50) || equipOverride[0] != 26) {
                        GameData.getPart(3, imageId)
                                .paint(g, x + (baseWeaponType != -1 ? frameDeltas[baseWeaponType][facing][animStep] : 0),
                                        bodyOffsetY + y + drawOffsetY + (baseWeaponType != -1 ? baseOffsets[baseWeaponType][facing] + frameOffsets[baseWeaponType][facing][animStep] : 0) + bobOffset,
                                        facing, frame);
                    }
                }
            }

            if (!(!trailOnTop || isEmoting())) {
                drawWeaponTrail(g, trailOffsetY);
            }

            if (isEmoting() && (emote != null)) {
                emote.paint(g, x, y + drawOffsetY + bobOffset);
                g.drawImage(GameData.mountShadow, x, y - 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (bubbleVisible) {
                if (chatBubble != null) {
                    chatBubble.x = x;
                    chatBubble.y = y;
                    chatBubble.paint(g);
                }
            }
            if (castingBar) {
                g.setColor(0);
                g.fillRect(x - 16, y - 46, 32, 4);
                g.setColor(0x11C7B4);
                g.fillRect(x - 16, y - 46, castBarWidth, 4);
                g.setColor(0x33510D);
                g.drawRect(x - 16, y - 46, 32, 4);
            }
            paintEffects(g);
        }
        super.paint(g);
        if (attachedSprite != null) {
            if (!hidden) {
                attachedSprite.paint(g);
            }
        }
    }

    /**
     * Skipped in low graphics mode; the name line is drawn only when Camera.viewMode is not 2.
     */
    public final void paintOverlay(Graphics g) {
        if (DisplayOptions.lowGraphics) {
            return;
        }
        if ((name != null) && (Camera.viewMode != 2)) {
            // The name line sits 10 pixels higher when a mount is drawn and 2 higher otherwise.
            int nameOffsetY = -(!(getWeaponType() == -1 || (ItemImageStore.mountImages == null)) ? 10 : 2);
            int xOffset = 0;
            // A clan icon shifts the name 8 pixels right; the icon image is looked up with id
            // clanIconId + 1000, and while it loads only the glow is drawn, sized from a 0 width.
            if (clanIconId != -1) {
                xOffset = 8;
                ImageResource img = ItemImageStore.getItemEntry((short) (clanIconId + 1000));
                int imgWidth = 0;
                if (img != null) {
                    if (!img.loading) {
                        g.drawImage(img.image, x - (nameWidth / 2) - 6, y - headOffset - 6 + nameOffsetY, Graphics.HCENTER | Graphics.VCENTER);
                        imgWidth = img.image.getWidth();
                    }
                    if ((bpValue >= 0) && (bpValue < 3)) {
                        int[][] palette = new int[][]{{0xFB0410, 0xDDFD04}, {0xDDFD04, 0xFB0410}, {0x1004FD, 0xFB0410}};
                        GameData.drawBorderGlow(g,
                                x - (nameWidth / 2) - (imgWidth / 2) - 8, y - headOffset - 6 + nameOffsetY - (imgWidth / 2) - 1,
                                imgWidth + 2, imgWidth + 2, glowTick, palette[bpValue][0], palette[bpValue][1]);
                        // glowTick is static, so every glowing name drawn in a frame advances it
                        // by 3. It wraps after 46, so more glowing names on screen animate faster.
                        glowTick += 3;
                        if (glowTick > 46) {
                            glowTick = 0;
                        }
                    }
                } else if ((bpValue >= 0) && (bpValue < 3)) {
                    int[][] palette = new int[][]{{0xFB0410, 0xDDFD04}, {0xDDFD04, 0xFB0410}, {0x1004FD, 0xFB0410}};
                    GameData.drawBorderGlow(g,
                            x - (nameWidth / 2) - 8, y - headOffset - 6 + nameOffsetY - 1, 10, 10,
                            glowTick, palette[bpValue][0], palette[bpValue][1]);
                    glowTick += 3;
                    if (glowTick > 46) {
                        glowTick = 0;
                    }
                }
            }
            // Both flags are the same test, so the clan icon is drawn for a clan id of 0 or more
            // with no timer, when the clan differs from neutralClanId or this is the local player.
            boolean ignoreFaction = (clanId != neutralClanId) || (id == GameMain.world.player.id);
            boolean showRankIcon = (clanId != neutralClanId) || (id == GameMain.world.player.id);
            if ((clanId >= 0) && (timerValue == -1) && ignoreFaction
                    && showRankIcon) {
                // Clan icons are 11x11 cells stacked vertically, one row per clanId.
                g.drawRegion(GameData.clanIcons, 0, clanId * 11, 11, 11, 0,
                        x + nameWidth / 2 + 9, y - headOffset - 12 + nameOffsetY, Graphics.TOP | Graphics.LEFT);
            }

            // Characters of another clan use font 4, drawn 3 pixels higher than the default font.
            boolean otherClan = (id != GameMain.world.player.id)
                    && (clanId != GameMain.world.player.clanId) && (timerValue == -1);
            if (otherClan) {
                FontLib.fonts[4].drawString(g, name, x + xOffset, y - 43 + nameOffsetY, 2);
            } else {
                FontLib.defaultFont.drawString(g, name, x + xOffset, y - 40 + nameOffsetY, 2);
            }
            int badgeOffsetX = 0;
            int iconX = 0;
            if (hasBadge) {
                iconX = 5;
            }
            // Example: rankLevel 15 cuts the cell at y 10. Without a rank, positive status points
            // or the status flag show the cell at y 50 instead.
            if (rankLevel > 0) {
                badgeOffsetX = -5;
                g.drawRegion(effectImage, 0, (rankLevel - 14) * 10, 11, 10, 0,
                        x + iconX, y - 41 + nameOffsetY, Graphics.HCENTER | Graphics.BOTTOM);
            } else if ((statusPoints > 0) || statusFlag) {
                badgeOffsetX = -5;
                g.drawRegion(effectImage, 0, 50, 11, 10, 0,
                        x + iconX, y - 41 + nameOffsetY, Graphics.HCENTER | Graphics.BOTTOM);
            }

            if (hasBadge) {
                GameData.badgeAnimation.draw(overlayTick / 5,
                        x + badgeOffsetX, y - 41 + nameOffsetY - 2, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
            }
            // The badge frame changes every 5 overlay calls.
            overlayTick++;
            if (overlayTick >= 10) {
                overlayTick = 0;
            }
        }
        super.paintOverlay(g);
    }

    /**
     * Draws the weapon trail, then its glow. Weapon class 3 to 7 maps to frame set 0 to 4;
     * anything else draws nothing.
     */
    private void drawWeaponTrail(Graphics g, int offsetY) {
        int weaponClassIndex = weaponClass - 3;
        if (!((weaponClassIndex >= 0) && (weaponClassIndex < 5))) {
            return;
        }
        byte weaponKind = getWeaponType();
        if (ItemImageStore.mountImages == null) {
            weaponKind = -1;
        }
        byte typeRow = typeIndex;
        byte grade = equipLevel;
        // A trail override forces class index 1, grade 0 and row 1; blocking is checked next and
        // wins with row 3, grade 0 and class index 3.
        if (equipOverride[4] >= 0) {
            weaponClassIndex = 1;
            grade = 0;
            typeRow = 1;
        }
        if (isBlocked) {
            typeRow = 3;
            grade = 0;
            weaponClassIndex = 3;
        }
        // Outside the action state, action frame set 0 is used.
        byte actionId = actionFrameTable[typeRow][actionSlot];
        if (state != 2) {
            actionId = 0;
        }
        if (!((currentFrame >= 0) && (weaponClassIndex >= 0))) {
            return;
        }

        // Frame sets load on demand: a missing one is requested and this frame draws no trail.
        FrameSet frameSet = GameData.frameSets[weaponClassIndex][actionId];
        if (frameSet == null) {
            GameData.loadFrameSet(weaponClassIndex, actionId);
            return;
        }
        int imageId = slotItem;
        if ((equipOverride[4] >= 0) && !isBlocked) {
            imageId = equipOverride[4];
        }
        if (isBlocked) {
            imageId = 0;
        }
        // Outside the action state the trail frame is held to 0 or 1, and the field itself is
        // changed.
        if (state != 2) {
            if (currentFrame > 1) {
                currentFrame = 0;
            }
            if (currentFrame < 0) {
                currentFrame = 0;
            }
            if (!((imageId == -1) || (GameData.getWeaponImage(typeRow, imageId, grade) == null))) {
                ImageHolder holder = GameData.getWeaponImage(typeRow, imageId, grade);
                // After the image is fetched with the override id, column group 4 of the tables is
                // used, i.e. entries 16 to 19: facing 2 reads entry 18.
                if (equipOverride[4] >= 0 && !isBlocked) {
                    imageId = 4;
                }
                // tables are indexed by facing + 4 * image id
                g.drawRegion(holder.image, frameSrcX[typeRow][facing + (imageId << 2)], 0,
                        frameSrcY[typeRow][facing + (imageId << 2)], regionHeight[typeRow],
                        frameStartTable[typeRow][facing],
                        x + frameDstX[typeRow][facing + (imageId << 2)] + frameSet.offsetX[facing][currentFrame]
                        + ((weaponKind != -1) ? frameDeltas[weaponKind][facing][animStep] : (byte) 0),
                        offsetY + y + frameDstY[typeRow][facing + (imageId << 2)] + frameSet.offsetY[facing][currentFrame]
                        + ((facing == 2 && currentFrame == 1) ? weaponYOffset[typeRow] : (byte) 0) + drawOffsetY
                        + ((weaponKind != -1) ? baseOffsets[weaponKind][facing] : (byte) 0)
                        - ((facing == 1 && stance == 1) ? 5 : 0) + bobOffset,
                        0);
            }
        } else {
            // In the action state the frame set is looked up again from the real weaponClass
            // rather than the override index. typeRow is read for the action set before it is reset to
            // typeIndex.
            if (!isBlocked) {
                int actionClassIndex = weaponClass - 3;
                byte actionSet = actionFrameTable[typeRow][actionSlot];
                typeRow = typeIndex;
                frameSet = GameData.frameSets[actionClassIndex][actionSet];
                if (frameSet == null) {
                    GameData.loadFrameSet(actionClassIndex, actionSet);
                    return;
                }
            }
            // Draws only when the current frame exists for this facing and the frame set image has
            // loaded.
            if ((currentFrame < frameSet.srcX[facing].length)
                    && (frameSet.image != null)) {
                g.drawRegion(frameSet.image, frameSet.srcX[facing][currentFrame], frameSet.srcY[facing][currentFrame],
                        frameSet.width[facing][currentFrame], frameSet.height[facing][currentFrame], 0,
                        x + frameSet.offsetX[facing][currentFrame] + ((weaponKind != -1) ? frameDeltas[weaponKind][facing][animStep] : (byte) 0),
                        offsetY + y + frameSet.offsetY[facing][currentFrame] + drawOffsetY
                        + ((weaponKind != -1) ? baseOffsets[weaponKind][facing] : (byte) 0) + bobOffset,
                        0);
            }
        }
        // Glow row comes from the image id of the first skill of type 3 to 7, drawn only when
        // above 1: id 3 gives row 2, source y 56 plus 7 times the phase. The phase steps every
        // second frame over the six entries of weaponAnimTable.
        if (state == 0 || state == 1 || state == 4) {

            int glowRow = -1;
            for (int i = 0; i < skills.size(); i++) {
                ItemData data = (ItemData) skills.elementAt(i);
                ShopItem item = GameData.getItemTemplate(data.templateId);
                if (!(item.type == 3 || item.type == 4 || item.type == 5 || item.type == 6 || item.type == 7)) {
                    continue;
                }
                glowRow = item.imageId;
                break;
            }

            if (GameMain.frameCount % 2 == 0) {
                weaponAnimIndex = (weaponAnimIndex + 1) % weaponAnimTable.length;
            }
            if (glowRow > 1) {
                glowRow -= 1;
                if (glowRow > 3) {
                    glowRow = 3;
                }
                g.drawRegion(GameCharacter.shadowImage, 0, 28 * glowRow + 7 * weaponAnimTable[weaponAnimIndex], 7, 7, 0,
                        x + weaponOffsetX[typeRow][facing],
                        5 + y + (((getWeaponType() == -1) || (ItemImageStore.mountImages == null)) ? 9 : 0)
                        + frameSet.offsetY[facing][currentFrame] + weaponOffsetY[typeRow][facing] + bobOffset,
                        0);
            }
        }
    }

    /**
     * Static preview at a given point with overrides applied: aura, offhand, weapon, helm and cape
     * in that order, then the trail image at its overlay offset when weapon class, trail id and
     * image are all set.
     */
    public final void drawAt(Graphics g, short x, short y) {
        short offhandId = offhandItem;
        short weaponId = weaponItem;
        short helmId = helmItem;
        short capeId = capeItem;
        short auraId = auraItem;
        if (equipOverride[0] != -1) {
            helmId = equipOverride[0];
        }
        if (equipOverride[1] != -1) {
            capeId = equipOverride[1];
        }
        if (equipOverride[2] != -1) {
            weaponId = equipOverride[2];
        }
        if (equipOverride[3] != -1) {
            offhandId = equipOverride[3];
        }
        if (auraId != -1) {
            GameData.getPart(4, auraId).paint(g, x, y);
        }
        if (offhandId != -1) {
            GameData.getPart(0, offhandId).paint(g, x, y);
        }
        if (weaponId != -1) {
            GameData.getPart(1, weaponId).paint(g, x, y);
        }
        if (helmId != -1) {
            GameData.getPart(2, helmId).paint(g, x, y);
        }
        if (capeId != -1) {
            GameData.getPart(3, capeId).paint(g, x, y);
        }
        if ((weaponClass != -1) && (slotItem != -1) && (weaponTrailImage != null)) {
            g.drawImage(weaponTrailImage, x + overlayX, y + overlayY, 0);
        }
    }

    /**
     * Routes through moveTo, so the character walks there rather than jumping.
     */
    public void setPosition(short targetX, short targetY) {
        moveTo(targetX, targetY);
    }

    /**
     * Order matters: the action must exist before setDirection and reset, and reset runs before
     * actionStage is overwritten with the property stage. Blocked characters always get action 0,
     * though the duration still uses the requested slot.
     */
    public final void beginAction(Actor actor, TextTable actionProps, byte slot, byte direction) {
        actionSlot = slot;
        if (isBlocked) {
            currentAction = ItemFactory.createAction(0, typeIndex);
        } else {
            currentAction = ItemFactory.createAction(actionSlot, typeIndex);
        }
        actionValues[actionSlot] = ItemFactory.getActionDuration(actionSlot, actionTable[slot]);
        currentAction.setDirection(direction);
        attacker = actor;
        this.actionTimes[actionSlot] = System.currentTimeMillis();
        state = 2;
        actionStage = 0;
        currentAction.reset();
        actionStage = actionProps.stage;
        actionAttrib = actionProps.attribute;
        frameIndex = 0;
    }

    /**
     * Rebuilds equipment from item types: 0 weapon, 1 offhand, 2 cape, 3 to 7 trail class with its
     * grade, 19 aura, 13 blocked. A later item of the same type overwrites an earlier one,
     * helmItem is left as it was, and no hp puts the character in the grave state.
     */
    public final void setSkills(Vector skills) {
        this.skills = skills;
        isBlocked = false;
        weaponItem = -1;
        offhandItem = -1;
        capeItem = -1;
        slotItem = -1;
        weaponClass = -1;
        auraItem = -1;
        for (int i = 0; i < skills.size(); i++) {
            ItemData data = (ItemData) skills.elementAt(i);
            ShopItem item = GameData.getItemTemplate(data.templateId);
            if (item.type == 0) {
                weaponItem = item.imageId;
                slotItemIds[1] = item.imageId;
            }
            if (item.type == 1) {
                offhandItem = item.imageId;
                slotItemIds[0] = item.imageId;
            }
            if (item.type == 2) {
                capeItem = item.imageId;
                slotItemIds[3] = item.imageId;
            }
            if (item.type == 3 || item.type == 4 || item.type == 5 || item.type == 6 || item.type == 7) {
                weaponClass = item.type;
                slotItem = item.imageId;
                equipLevel = item.grade;
                slotItemIds[5] = item.imageId;
            }
            if (item.type == 19) {
                auraItem = item.imageId;
                slotItemIds[4] = item.imageId;
            }
            if (item.type == 13) {
                isBlocked = true;
            }
        }
        if (hp <= 0) {
            state = 3;
        }
    }

    public final void setTradeList(Vector holder) {
        tradeList = holder;
    }

    /**
     * mode 0 replaces the slot cooldown array and its time, 1 the shared friend list, 2 the shared
     * guild list; other modes do nothing. The old shared list is emptied before the new one takes
     * its place.
     */
    public final void applyData(long time, int[] cooldowns, Vector friends, Vector guild, int mode) {
        if (mode == 0) {
            slotCooldowns = cooldowns;
            statTime = time;
        }
        if (mode == 1) {
            friendList.removeAllElements();
            friendList = friends;
        }
        if (mode == 2) {
            guildList.removeAllElements();
            guildList = guild;
        }
    }

    public final int getLevel() {
        return charLevel;
    }

    /**
     * "hp" sets max hp and current hp together; bp and sp are cast to short, so values above 32767
     * wrap.
     */
    public final void applyStat(StatEntry stat) {
        if (stat.key.equals("hp")) {
            maxHp = hp = stat.value;
        }
        if (stat.key.equals("mp")) {
            mpValue = stat.value;
        }
        if (stat.key.equals("bp")) {
            bpPoints = (short) stat.value;
        }
        if (stat.key.equals("sp")) {
            spPoints = (short) stat.value;
        }
    }

    /**
     * A non-positive entry at position i removes effect buffIconIds[i], so activeBuffs must not be
     * longer than 7 when such entries occur. A positive entry is itself the effect id and is added
     * once, lasting buffTimes[i].
     */
    public final void updateBuffs(byte[] activeBuffs, short[] buffTimes) {
        for (int i = 0; i < activeBuffs.length; i++) {
            if (activeBuffs[i] <= 0) {
                if (hasEffect(buffIconIds[i])) {
                    removeEffect(buffIconIds[i]);
                }
            } else if (!hasEffect(activeBuffs[i])) {
                Effect effect = new Effect(x, y, activeBuffs[i]);
                effect.setDuration(buffTimes[i]);
                effects.addElement(effect);
            }
        }
    }

    /**
     * Call after name and hp are set: the name width is measured and max hp copied from hp. The
     * slot arrays then act as initial buffs, which with their -1 defaults removes any buff icon
     * effects.
     */
    public final void initState() {
        moveTargetX = x;
        moveTargetY = y;
        nameWidth = (short) FontLib.defaultFont.stringWidth(name);
        maxHp = hp;
        attackCount = stepTable[typeIndex];
        updateBuffs(slotIds, slotValues);
        if (statusPoints > 0) {
            statusFlag = true;
        }
        if (hp <= 0) {
            state = 3;
        }
    }

    /**
     * Durability of the first item of type 3 to 7 in skills, or 0 when there is none.
     */
    public final int getWeaponDurability() {
        for (int i = 0; i < skills.size(); i++) {
            ItemData data = (ItemData) skills.elementAt(i);
            ShopItem item = GameData.getItemTemplate(data.templateId);
            if ((item.type == 3) || (item.type == 4) || (item.type == 5) || (item.type == 6) || (item.type == 7)) {
                return data.durability;
            }
        }
        return 0;
    }

    /**
     * Each item adds value / 10, rounded down, to the active total (types 3 to 7) or the passive
     * total. Filter 0 returns passive, 1 active, anything else both: values 25 and 39 both passive
     * give 2 + 3 = 5.
     */
    public final int getTotalPoints(int filter) {
        int active = 0;
        int passive = 0;
        for (int i = 0; i < skills.size(); i++) {
            ItemData data = (ItemData) skills.elementAt(i);
            ShopItem item = GameData.getItemTemplate(data.templateId);
            if ((item.type == 3) || (item.type == 4) || (item.type == 5) || (item.type == 6) || (item.type == 7)) {
                active += item.value / 10;
            } else {
                passive += item.value / 10;
            }
        }
        int result;
        if (filter == 0) {
            result = passive;
        } else if (filter == 1) {
            result = active;
        } else {
            result = passive + active;
        }
        return result;
    }

    /**
     * Each call takes one wear point from every type 3 to 7 item that has wear left, and
     * durability drops whenever wear lands on a multiple of 10: wear 21 to 20 costs a point, as
     * does 1 to 0.
     */
    public final void decayBuffs() {
        for (int i = 0; i < skills.size(); i++) {
            ItemData data = (ItemData) skills.elementAt(i);
            ShopItem item = GameData.getItemTemplate(data.templateId);
            if (((item.type == 3) || (item.type == 4) || (item.type == 5) || (item.type == 6) || (item.type == 7))
                    && (data.wear > 0)) {
                data.wear--;
                if (data.wear % 10 == 0) {
                    data.durability--;
                }
            }
        }

    }

    /**
     * Same wear rule as decayBuffs, applied to item types 0, 1 and 2.
     */
    public final void decayPassives() {
        for (int i = 0; i < skills.size(); i++) {
            ItemData data = (ItemData) skills.elementAt(i);
            ShopItem item = GameData.getItemTemplate(data.templateId);
            if (((item.type == 0) || (item.type == 1) || (item.type == 2))
                    && (data.wear > 0)) {
                data.wear--;
                if (data.wear % 10 == 0) {
                    data.durability--;
                }
            }
        }
    }

    /**
     * timerValue -1 means no timer; any other value shows a timer image and replaces the type id.
     */
    public final boolean hasTimer() {
        if (timerValue != -1) {
            return true;
        }
        return false;
    }

    public final boolean isActiveTimer() {
        return hasTimer();
    }

    public final boolean isSelectable() {
        return true;
    }

    public final int getTypeId() {
        if (hasTimer()) {
            return timerValue;
        }
        return super.getTypeId();
    }

    public final String getDisplayName() {
        return name;
    }

    static {
        // Idle, walk and attack frame sequences, one body frame per tick.
        GameCharacter.idleFrames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
        GameCharacter.walkFrames = new byte[]{2, 2, 2, 0, 0, 0, 3, 3, 3, 0, 0, 0};
        GameCharacter.attackFrames = new byte[]{2, 2, 2, 0, 0, 3, 3, 3, 0, 0};
        stepTable = new byte[]{1, 1, 2, 1, 2};
        // Mount source x offsets per [kind][facing][animStep]; kinds 4, 5 and 7 have four steps,
        // the others three, so the fourth step of stance 1 needs a four-step kind.
        GameCharacter.spriteOffsets = new short[][][]{
            new short[][]{new short[]{95, 112, 130}, new short[]{246, 263, 280}, new short[]{216, 182, 149}, new short[]{298, 329, 363}},
            new short[][]{new short[]{119, 138, 158}, new short[]{308, 325, 341}, new short[]{267, 223, 178}, new short[]{359, 400, 444}},
            new short[][]{new short[]{107, 124, 140}, new short[]{276, 292, 309}, new short[]{239, 197, 158}, new short[]{324, 362, 404}},
            new short[][]{new short[]{115, 133, 150}, new short[]{296, 313, 330}, new short[]{254, 210, 167}, new short[]{347, 387, 433}},
            new short[][]{new short[]{129, 152, 179, 152}, new short[]{210, 233, 260, 233}, new short[]{0, 43, 86, 43}, new short[]{291, 334, 377, 334}},
            new short[][]{new short[]{180, 210, 255, 210}, new short[]{303, 333, 379, 333}, new short[]{0, 60, 120, 60}, new short[]{427, 487, 547, 487}},
            new short[][]{new short[]{0, 24, 48}, new short[]{171, 192, 213}, new short[]{72, 106, 140}, new short[]{234, 265, 299}},
            new short[][]{new short[]{180, 210, 255, 210}, new short[]{303, 333, 379, 333}, new short[]{0, 60, 120, 60}, new short[]{427, 487, 547, 487}}
        };
        // Anchor shifts of the mount frame per [kind][facing]; kinds 5 and 7 mirror the side
        // values and lower side frames by 7.
        GameCharacter.spriteDx = new byte[][]{{0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, 3, -4}, {0, 0, -3, 3}, {0, 0, 3, -4}};
        GameCharacter.spriteDy = new byte[][]{{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {-2, 0, 7, 7}, {0, 0, 0, 0}, {-2, 0, 7, 7}};
        // Body lift over a mount, the same for every kind: -12 facing 0, -7 facing 1, -10 for
        // sides.
        GameCharacter.baseOffsets = new byte[][]{{-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}};
        // Per-step vertical bob added on top of baseOffsets, so the rider rises and falls with the
        // mount.
        GameCharacter.frameOffsets = new byte[][][]{
            new byte[][]{new byte[]{0, -2, 0}, new byte[]{0, -2, 0}, new byte[]{0, -2, 2}, new byte[]{0, -2, 2}},
            new byte[][]{new byte[]{0, -2, 0}, new byte[]{0, -2, 0}, new byte[]{0, -2, 2}, new byte[]{0, -2, 2}},
            new byte[][]{new byte[]{0, -2, 0}, new byte[]{0, -2, 0}, new byte[]{0, -2, 2}, new byte[]{0, -2, 2}},
            new byte[][]{new byte[]{0, -2, 0}, new byte[]{0, -2, 0}, new byte[]{0, -2, 2}, new byte[]{0, -2, 2}},
            new byte[][]{new byte[]{0, -2, 0, -2}, new byte[]{0, -2, 0, -2}, new byte[]{0, -2, 0, -2}, new byte[]{0, -2, 0, -2}},
            new byte[][]{new byte[]{-3, -2, 1, -2}, new byte[]{0, -2, 1, -2}, new byte[]{0, -2, 1, -2}, new byte[]{0, -2, 1, -2}},
            new byte[][]{new byte[]{0, -2, 0}, new byte[]{0, -2, 0}, new byte[]{0, -2, 2}, new byte[]{0, -2, 2}},
            new byte[][]{new byte[]{-3, -2, 1, -2}, new byte[]{0, -2, 1, -2}, new byte[]{0, -2, 1, -2}, new byte[]{0, -2, 1, -2}}
        };
        // Per-step horizontal shift, non-zero only for side facings.
        GameCharacter.frameDeltas = new byte[][][]{
            new byte[][]{new byte[]{0, 0, 0}, new byte[]{0, 0, 0}, new byte[]{0, -2, 0}, new byte[]{0, 2, 0}},
            new byte[][]{new byte[]{0, 0, 0}, new byte[]{0, 0, 0}, new byte[]{0, -2, 0}, new byte[]{0, 2, 0}},
            new byte[][]{new byte[]{0, 0, 0}, new byte[]{0, 0, 0}, new byte[]{-2, -2, -2}, new byte[]{2, 2, 2}},
            new byte[][]{new byte[]{0, 0, 0}, new byte[]{0, 0, 0}, new byte[]{-2, -2, -2}, new byte[]{2, 2, 2}},
            new byte[][]{new byte[]{0, 0, 0, 0}, new byte[]{0, 0, 0, 0}, new byte[]{-4, -4, -4, -4}, new byte[]{2, 2, 2, 2}},
            new byte[][]{new byte[]{0, 0, 0, 0}, new byte[]{0, 0, 0, 0}, new byte[]{-4, -4, -2, -4}, new byte[]{2, 2, 1, 2}},
            new byte[][]{new byte[]{0, 0, 0}, new byte[]{0, 0, 0}, new byte[]{0, -2, 0}, new byte[]{0, 2, 0}},
            new byte[][]{new byte[]{0, 0, 0, 0}, new byte[]{0, 0, 0, 0}, new byte[]{-4, -4, -2, -4}, new byte[]{2, 2, 1, 2}}
        };
        // Horizontal shift of the mount shadow and the pet: 2 pixels toward the side being faced.
        GameCharacter.mountOffsetX = new byte[][]{{0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}};
        GameCharacter.frameWidths = new byte[][][]{
            new byte[][]{new byte[]{18, 18, 18}, new byte[]{17, 17, 17}, new byte[]{31, 34, 33}, new byte[]{31, 34, 33}},
            new byte[][]{new byte[]{20, 20, 20}, new byte[]{17, 17, 17}, new byte[]{41, 44, 44}, new byte[]{41, 44, 44}},
            new byte[][]{new byte[]{17, 17, 17}, new byte[]{16, 16, 16}, new byte[]{37, 42, 40}, new byte[]{37, 42, 40}},
            new byte[][]{new byte[]{17, 17, 17}, new byte[]{17, 17, 17}, new byte[]{41, 45, 43}, new byte[]{41, 45, 43}},
            new byte[][]{new byte[]{23, 27, 31, 27}, new byte[]{23, 27, 31, 27}, new byte[]{43, 43, 43, 43}, new byte[]{43, 43, 43, 43}},
            new byte[][]{new byte[]{30, 45, 48, 45}, new byte[]{30, 45, 48, 45}, new byte[]{60, 60, 60, 60}, new byte[]{60, 60, 60, 60}},
            new byte[][]{new byte[]{24, 24, 24}, new byte[]{21, 21, 21}, new byte[]{34, 34, 31}, new byte[]{31, 34, 34}},
            new byte[][]{new byte[]{30, 45, 48, 45}, new byte[]{30, 45, 48, 45}, new byte[]{60, 60, 60, 60}, new byte[]{60, 60, 60, 60}}
        };
        // Mount frame height per kind, the region height in the drawRegion call.
        GameCharacter.frameHeights = new byte[]{28, 26, 23, 27, 35, 45, 37, 45};
        // Table 0 draws the trail first or second, behind the body; table 1 draws it last, in
        // front.
        GameCharacter.layerOrders = new byte[][][]{
            {
                {5, 4, 0, 1, 2, 3},
                {1, 4, 2, 3, 5},
                {4, 5, 0, 1, 2, 3},
                {4, 5, 0, 1, 2, 3}
            },
            {
                {4, 0, 1, 2, 3, 5},
                {0, 1, 4, 2, 3, 5},
                {4, 0, 1, 2, 3, 5},
                {4, 0, 1, 2, 3, 5}
            }
        };
        // Glow phase shared by every character.
        GameCharacter.glowTick = 0;
        // A ping-pong cycle of glow phases: 0, 1, 2, 3, then back through 2 and 1.
        GameCharacter.weaponAnimTable = new byte[]{0, 1, 2, 3, 2, 1};
        // Action frame set per [typeRow][actionSlot].
        GameCharacter.actionFrameTable = new byte[][]{{0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 0, 2, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}};
        // drawRegion transform per [typeRow][facing].
        GameCharacter.frameStartTable = new byte[][]{{2, 0, 0, 0}, {0, 2, 2, 0}, {2, 0, 0, 2}, {0, 2, 0, 0}, {0, 2, 2, 0}};
        // Source x per [typeRow][facing + 4 * imageId], 28 entries covering image ids 0 to 6.
        GameCharacter.frameSrcX = new byte[][]{
            {0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 29, 14},
            {12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 11, 11, 0, 0},
            new byte[28],
            {15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 16, 16, 43, 0},
            {14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0, 19, 19, 0, 0, 21, 21, 0, 0}
        };
        // Read as the region width in drawWeaponTrail, same indexing as frameSrcX.
        GameCharacter.frameSrcY = new byte[][]{
            {21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 14, 14, 5, 15},
            {19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 20, 20, 12, 12, 19, 19, 9, 11, 20, 20, 12, 12},
            {14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 14, 14, 14, 14, 15, 15, 15, 15},
            {24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15},
            {21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16, 21, 21, 15, 15, 26, 26, 20, 20}
        };
        // Horizontal placement of the trail region, same indexing.
        GameCharacter.frameDstX = new byte[][]{
            {0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 6, 2, 0, 1},
            {0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0, 0, 0, -5, 0, 0, 0, -7, 0},
            new byte[28],
            new byte[28],
            {0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 3, -2, 1, 1, 0, -2, -2, -2}
        };
        // Vertical placement of the trail region, same indexing.
        GameCharacter.frameDstY = new byte[][]{
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0},
            {0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0},
            new byte[28],
            new byte[28],
            new byte[28]
        };
        // Trail region height per typeRow.
        GameCharacter.regionHeight = new byte[]{21, 40, 14, 28, 20};
        GameCharacter.weaponYOffset = new byte[]{0, -1, 0, 0, 0};
        // Glow position per [typeRow][facing], in pixels from the character.
        GameCharacter.weaponOffsetX = new byte[][]{{7, -15, 7, -12}, {6, -14, -4, -1}, {-12, 3, 8, -12}, {9, -15, 7, -10}, {-14, -13, 7, -11}};
        GameCharacter.weaponOffsetY = new byte[][]{{-12, -8, -10, -1}, {-12, -8, -15, -11}, {-6, -6, -6, -6}, {-12, -5, -19, 0}, {-18, 3, 0, -4}};
        GameCharacter.shiftX = new int[][]{{0, 0, 0, 0, 0}, {2, 0, 0, 3, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 4, 0, 0, 0}};
        GameCharacter.shiftY = new int[][]{{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {1, 0, 0, 0, 0}};
        GameCharacter.shiftXAlt = new int[][]{{0, -25, 0, 25, 15}, {10, 0, -15, 10, -10}, {5, 0, 0, -35, -5}, {-20, 5, 35, 0, -10}, {80, -5, 5, 30, 0}};
        GameCharacter.shiftYAlt = new int[][]{{0, -5, -15, 20, 0}, {-90, 0, -15, 40, -35}, {0, 0, 0, -5, -15}, {-20, 10, 5, 0, -10}, {-25, 0, 0, 20, 0}};
        // Seven ids, matching the seven entries of the slot arrays passed to updateBuffs from
        // initState.
        buffIconIds = new byte[]{19, 20, 22, 23, 24, 25, 27};
    }
}
