package unnamed;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared static data: tables the server fills (sprites, shop items, item templates, texts), the
 * game images, random helpers and drawing helpers. No art ships with the game, so every image here
 * is a blank placeholder of the size its callers cut from it.
 */
public final class GameData {
    /**
     * Seeded from the clock, so random() gives a different sequence each run.
     */
    private static Random rnd = new Random(System.currentTimeMillis());

    /** Size of the effect sheets of both id families; large enough for every frame cut from them. */
    private static final int SHEET_WIDTH = 80;
    /**
     * 480 / 24 = 20 frames of 24 px, or 30 frames of 16 px, in one column.
     */
    private static final int SHEET_HEIGHT = 480;

    public static Image shadowImage = Image.createImage(16, 6);
    /** Strip of 16x16 icon cells, cell i at x = i * 16. */
    public static Image icons = Image.createImage(128, 16);
    public static Image spriteSheet = Image.createImage(16, 16);
    /** 24x24 frames stacked vertically: BlinkSprite shows 5 (frames 0..4). */
    public static Image blinkImage = Image.createImage(24, 120);
    public static Image frameImage = Image.createImage(240, 3);
    public static Image graveImage = Image.createImage(20, 27);
    public static Image ghostImage = Image.createImage(8, 19);
    public static Image mountShadow = Image.createImage(24, 8);
    public static Image[] mountSideImages = new Image[]{Image.createImage(12, 12), Image.createImage(12, 12)};
    public static Image emptyImage = Image.createImage(1, 1);
    public static Image trailImage = Image.createImage(8, 8);
    public static Image blastImage = Image.createImage(16, 16);
    /** 11x11 clan icons stacked vertically. */
    public static Image clanIcons = Image.createImage(11, 176);
    /** 0 = visible without a bar, 1 = hidden, 2 = visible with a bar. */
    public static Image[] bubbleImages = new Image[]{Image.createImage(32, 16), Image.createImage(32, 16), Image.createImage(32, 16)};
    /** Two 11x10 badge frames. */
    public static FrameStrip badgeAnimation = new FrameStrip(Image.createImage(11, 20), 11, 10);
    private static Image effectImage = Image.createImage(39, 48);

    private static Image[] images = new Image[100];
    private static Image[] spriteImages = new Image[100];

    /** Monster types by type id, filled from the server. */
    public static SpriteData[] sprites = new SpriteData[256];
    /** [weaponClass - 3][actionId], built on first use. */
    public static FrameSet[][] frameSets = new FrameSet[5][3];
    private static Hashtable weaponImages = new Hashtable();
    private static Hashtable parts = new Hashtable();

    /** Shop list of PlayerProfile: hatStyle = tab, online = visible, exp = item id. */
    public static Vector shopItems = new Vector();
    /** Item templates by id (ShopItem), filled from the server. */
    private static Hashtable itemTemplates = new Hashtable();
    public static String currencyName = "xu";
    /** Notice texts by index, filled from the server. */
    public static String[] texts = new String[0];
    /** Action kind per NPC type id, filled from the server. */
    public static byte[] actionKinds = new byte[0];

    /**
     * id must be 0..99. The first call creates the sheet and later calls return the same Image.
     */
    public static Image getImage(int id) {
        if (images[id] == null) {
            images[id] = Image.createImage(SHEET_WIDTH, SHEET_HEIGHT);
        }
        return images[id];
    }

    /**
     * Same rule as getImage, but a separate cache, so the two id families never share a sheet.
     */
    public static Image getSpriteImage(int id) {
        if (spriteImages[id] == null) {
            spriteImages[id] = Image.createImage(SHEET_WIDTH, SHEET_HEIGHT);
        }
        return spriteImages[id];
    }

    /**
     * The fixed 39x24 two-frame effect image.
     */
    public static Image getEffectImage() {
        // 48 tall holds the two 39x24 frames stacked.
        return effectImage;
    }

    /**
     * Builds frameSets[cls][action] when it is first needed; callers skip the frame until then.
     */
    public static void loadFrameSet(int cls, byte action) {
        // cls is weaponClass - 3 (0..4) and action is 0..2. An index outside these throws.
        if (frameSets[cls][action] == null) {
            // 4 facings by 8 frames, each 20x30.
            frameSets[cls][action] = new FrameSet(4, 8);
        }
    }

    public static ImageHolder getWeaponImage(byte weaponGroup, int imageId, byte grade) {
        // Gives keys such as "1_7_2". The '_' separators keep (1, 12) and (11, 2) apart.
        String key = new StringBuffer().append(weaponGroup).append('_').append(imageId).append('_').append(grade).toString();
        ImageHolder holder = (ImageHolder) weaponImages.get(key);
        if (holder == null) {
            holder = new ImageHolder();
            holder.image = Image.createImage(80, 40);
            weaponImages.put(key, holder);
        }
        return holder;
    }

    /**
     * Body part renderer: layer 0..4 = offhand, body, helm, cape, aura; id is the item image id.
     */
    public static ViewObject getPart(int layer, int id) {
        // Gives keys such as "2_15". Each (layer, id) pair keeps one renderer for the whole run.
        String key = new StringBuffer().append(layer).append('_').append(id).toString();
        ViewObject part = (ViewObject) parts.get(key);
        if (part == null) {
            // 24x32 cells, 4 by 4, on a 96x128 sheet.
            part = new ViewObject(Image.createImage(24 * 4, 32 * 4), 24, 32);
            parts.put(key, part);
        }
        return part;
    }

    /**
     * Turns packed image bytes and a palette into an image: the palette is a PNG header with its
     * PLTE chunk, img the rest of the file. Without data it gives a placeholder.
     */
    public static Image decodeImage(byte[] img, byte[] palette) {
        if (img == null) {
            return Image.createImage(16, 16);
        }
        byte[] data;
        if (palette == null) {
            data = img;
        } else {
            // The palette bytes come first and img follows, making one complete PNG stream.
            data = new byte[palette.length + img.length];
            System.arraycopy(palette, 0, data, 0, palette.length);
            System.arraycopy(img, 0, data, palette.length, img.length);
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return Image.createImage(16, 16);
        }
    }

    public static void addItemTemplate(ShopItem template) {
        // Keyed by the decimal string of the id, the same form findItemTemplate builds from a
        // short. A second template with the same id replaces the first.
        itemTemplates.put("" + template.id, template);
    }

    /**
     * Returns null when the server has not sent the template.
     */
    public static ShopItem findItemTemplate(short itemId) {
        return (ShopItem) itemTemplates.get("" + itemId);
    }

    /**
     * Never null: an unknown id gives an empty template (type -1), which matches no equipment slot.
     */
    public static ShopItem getItemTemplate(short templateId) {
        ShopItem template = findItemTemplate(templateId);
        if (template == null) {
            template = new ShopItem();
            // The empty template is not stored, so each miss builds a new object.
            template.id = templateId;
        }
        return template;
    }

    /**
     * The shop entry (PlayerProfile, exp = item id) of the item, or null.
     */
    public static PlayerProfile findItem(short itemId) {
        for (int i = 0; i < shopItems.size(); i++) {
            PlayerProfile profile = (PlayerProfile) shopItems.elementAt(i);
            // The first entry with a matching id wins.
            if (profile.exp == itemId) {
                return profile;
            }
        }
        return null;
    }

    /**
     * 0..n-1.
     */
    public static int random(int n) {
        // n <= 0 returns 0, which avoids the division by zero in % n.
        if (n <= 0) {
            return 0;
        }
        // nextInt() % n lies in -(n-1)..n-1. Folding the sign gives 0..n-1.
        int r = rnd.nextInt() % n;
        return r < 0 ? -r : r;
    }

    /**
     * Ticks a monster idles before it wanders again: 20 to 59.
     */
    public static int randomIdleTime() {
        return 20 + random(40);
    }

    /**
     * Dialog panel: dark fill with a light double border.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x1b2a3a);
        g.fillRect(x, y, w, h);
        g.setColor(0xc8a04a);
        // drawRect covers w+1 by h+1 pixels, hence the -1. The inner border below is inset 2 px.
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(0x6b4f1d);
        g.drawRect(x + 2, y + 2, w - 5, h - 5);
    }

    /**
     * Draws the region (0, srcY, w, h) of effect sheet sheetId.
     */
    public static void drawFrame(Graphics g, int sheetId, int srcY, int w, int h, int x, int y, int anchor) {
        Image sheet = getSpriteImage(sheetId);
        if (srcY + h <= sheet.getHeight() && w <= sheet.getWidth()) {
            g.drawRegion(sheet, 0, srcY, w, h, 0, x, y, anchor);
        }
    }

    /**
     * A light running around the rectangle; phase moves it, borderColor is the border, glowColor
     * the light.
     */
    public static void drawBorderGlow(Graphics g, int x, int y, int w, int h, int phase, int borderColor, int glowColor) {
        g.setColor(borderColor);
        // This border runs from x to x+w, the same corners the light travels through.
        g.drawRect(x, y, w, h);
        int perimeter = 2 * (w + h);
        if (perimeter <= 0) {
            return;
        }
        // One lap takes 69 phase steps. With w 40 and h 20 the perimeter is 120, and phase 23
        // gives p 40, the top-right corner.
        int p = (phase * perimeter / 69) % perimeter;
        int px, py;
        // The light goes clockwise: top edge, right edge, bottom edge, then left edge.
        if (p < w) {
            px = x + p;
            py = y;
        } else if (p < w + h) {
            px = x + w;
            py = y + p - w;
        } else if (p < 2 * w + h) {
            px = x + w - (p - w - h);
            py = y + h;
        } else {
            px = x;
            py = y + h - (p - 2 * w - h);
        }
        g.setColor(glowColor);
        g.fillRect(px - 1, py - 1, 3, 3);
    }

    /**
     * True when the boxes [ax1,ax2]x[ay1,ay2] and [bx1,bx2]x[by1,by2] intersect.
     */
    public static boolean overlaps(int ax1, int ax2, int bx1, int bx2, int ay1, int ay2, int by1, int by2) {
        // Bounds are inclusive, so boxes that only touch count as overlapping. The x pairs come
        // before the y pairs.
        return ax1 <= bx2 && bx1 <= ax2 && ay1 <= by2 && by1 <= ay2;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return MathUtil.distance(x1, y1, x2, y2);
    }

    public static int actionKind(int typeId) {
        // An id outside the server table gives kind 0.
        if (typeId >= 0 && typeId < actionKinds.length) {
            return actionKinds[typeId];
        }
        return 0;
    }

    public static String getText(int idx) {
        if (idx >= 0 && idx < texts.length) {
            return texts[idx];
        }
        return "";
    }

    /**
     * Clears what belongs to the map being left: actors, monsters, items and effects of the world,
     * and its focus and target.
     */
    public static void resetScene() {
        // The actor list is cleared even when no world exists yet.
        Camera.actors.removeAllElements();
        Camera world = GameMain.world;
        if (world != null) {
            world.monsters.removeAllElements();
            world.items.removeAllElements();
            world.effects.removeAllElements();
            world.sprites.removeAllElements();
            // Cleared with the lists so no selection points at a removed object.
            world.focus = null;
            world.target = null;
        }
    }
}
