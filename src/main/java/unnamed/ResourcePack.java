package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reader of a bundled archive: [short count] then per file [UTF name][int length][bytes].
 * open() makes the archive current; a missing archive is simply empty. No archives ship, so
 * loadImage usually gives a blank placeholder.
 */
public final class ResourcePack {
    /** Placeholder size: wide and tall enough for the frames cut from pack images. */
    private static final int PLACEHOLDER_WIDTH = 24;
    private static final int PLACEHOLDER_HEIGHT = 48;

    public static ResourcePack instance = new ResourcePack();
    private Hashtable files = new Hashtable();

    public static void open(String path) {
        // A fresh pack comes first, so a missing or failed archive leaves an empty pack rather
        // than the previous files.
        instance = new ResourcePack();
        try {
            InputStream stream = instance.getClass().getResourceAsStream(path);
            if (stream == null) {
                return;
            }
            DataInputStream in = new DataInputStream(stream);
            // count is a signed short: a value over 32767 reads as negative and loads nothing.
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // A repeated name keeps the bytes read last.
                instance.files.put(name, data);
            }
            in.close();
        } catch (Exception e) {
            // Files read before the failure stay in the pack.
            e.printStackTrace();
        }
    }

    /**
     * The image stored under name in the open pack, or a blank placeholder.
     */
    public static Image loadImage(String name) {
        byte[] data = instance.readFile(name);
        if (data != null) {
            try {
                return Image.createImage(data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also used when the bytes fail to decode, so callers get an image, never null.
        return Image.createImage(PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT);
    }

    public static void close() {
        // Drops all files, so later loadImage calls give placeholders.
        instance = new ResourcePack();
    }

    /**
     * The bytes stored under name, or null.
     */
    public final byte[] readFile(String name) {
        return (byte[]) files.get(name);
    }
}
