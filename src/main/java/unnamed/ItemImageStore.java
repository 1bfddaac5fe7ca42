/*
 * Keeps item icons in memory and in record stores. getItemEntry looks up an ImageResource by item
 * id. On a miss it creates a loading placeholder and asks EventSender for the image. draw shows
 * the image, or an animated waiting frame while the entry is loading. loadFromStore reads two
 * stores once per instance: an image bundle, whose groups are decoded into cachedItems and whose
 * trailing count goes to EventSender slot 2, and a gem blob, whose count goes to slot 3. save and
 * saveGemItem write those same layouts back. setSheet replaces the shared itemImages sheet.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ItemImageStore {
   /**
    * Created on the first call to getInstance and reused after that.
    */
   private static ItemImageStore instance;
   public static FrameStrip itemImages;
   /** Mount sheets (Image); null until they are loaded, which turns mounts off. */
   public static Vector mountImages;
   /**
    * Decoded images in stored order, appended by cacheGroup. save rebuilds it from scratch.
    */
   public static Vector cachedItems = new Vector();
   /**
    * Maps the decimal string of an item id, for example "7500", to its ImageResource.
    */
   public static Hashtable itemCache = new Hashtable();
   /**
    * Set after the first loadFromStore call, even if reading failed, so later calls on this
    * instance do nothing.
    */
   private boolean loaded = false;
   /**
    * Index of the 18-pixel-tall frame of waitingImage that is drawn for loading entries.
    */
   private static byte animFrame = 0;
   private static Image waitingImage;

   static {
      // If /waiting.png cannot be loaded, a blank 18x18 image is used instead. That gives a height
      // of 18, so 18/18 is one frame and animFrame stays 0.
      try {
         if (waitingImage == null) {
            waitingImage = Image.createImage("/waiting.png");
         }
      } catch (Exception e) {
         waitingImage = Image.createImage(18, 18);
      }

   }

   public static ItemImageStore getInstance() {
      if (instance == null) {
         instance = new ItemImageStore();
      }

      return instance;
   }

   /**
    * Reads both record stores and reports their counts to EventSender. Counts default to 0 when a
    * store returns null.
    */
   public final void loadFromStore() {
      if (!this.loaded) {
         try {
            // Removes the store under its older name. Any exception, such as the store not
            // existing, is ignored.
            RecordStore.deleteRecordStore("nqshImgPotion");
         } catch (Exception e) {
         }

         byte[] data = RecordStorage.load("nqshImgPotionNew", 1);
         byte potionCount = 0;
         if (data == null) {
            potionCount = 0;
         } else {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);

            try {
               // The header length comes from the short before it. The header bytes are read and
               // discarded.
               input.read(new byte[input.readShort()]);
               // Counts are signed bytes, so a stored value above 127 reads back negative and the
               // loop then runs zero times.
               byte groupCount = input.readByte();

               for(int i = 0; i < groupCount; ++i) {
                  byte[] key = new byte[input.readShort()];
                  input.read(key);
                  byte entryCount = input.readByte();
                  byte[][] entries = new byte[entryCount][];

                  for(int j = 0; j < entryCount; ++j) {
                     entries[j] = new byte[input.readShort()];
                     input.read(entries[j]);
                  }

                  // If an IOException happens partway through, groups decoded before it stay in
                  // cachedItems and potionCount stays 0.
                  cacheGroup(key, entries);
               }

               potionCount = input.readByte();
               input.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         // Reported even when nothing was stored, in which case the count is 0.
         EventSender.getInstance().setCount((byte)2, potionCount);
         // The gem record holds a count byte followed by a length-prefixed payload. Only the count
         // is kept.
         byte[] gemData = RecordStorage.load("gemItem", 1);
         byte gemCount = 0;
         if (gemData == null) {
            gemCount = 0;
         } else {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(gemData);
            DataInputStream input = new DataInputStream(byteStream);

            try {
               gemCount = input.readByte();
               input.read(new byte[input.readShort()]);
               input.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         EventSender.getInstance().setCount((byte)3, gemCount);
         this.loaded = true;
      }

   }

   /**
    * Decodes each entry with its group key through GameData.decodeImage and appends the results in
    * order.
    */
   private static void cacheGroup(byte[] key, byte[][] entries) {
      for(int i = 0; i < entries.length; ++i) {
         cachedItems.addElement(GameData.decodeImage(entries[i], key));
      }

   }

   /**
    * Writes the layout that loadFromStore reads: a short header length and the header, a group
    * count byte, then for each group a short key length, the key, an entry count byte and each
    * entry as a short length plus its bytes, and finally the count byte. entries must have at
    * least keys.length groups. Counts must stay between 0 and 127 to read back unchanged.
    */
   public static void save(byte count, byte[] header, byte[][] keys, byte[][][] entries) {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteStream);

      try {
         output.writeShort(header.length);
         output.write(header);
         output.writeByte(keys.length);
         // The store is written anew with these groups only, and the cache follows it.
         cachedItems.removeAllElements();

         for(int i = 0; i < keys.length; ++i) {
            output.writeShort(keys[i].length);
            output.write(keys[i]);
            output.writeByte(entries[i].length);

            for(int j = 0; j < entries[i].length; ++j) {
               output.writeShort(entries[i][j].length);
               output.write(entries[i][j]);
            }

            cacheGroup(keys[i], entries[i]);
         }

         output.writeByte(count);
         // Everything goes into record 1 of the new store name, the one loadFromStore reads.
         RecordStorage.save("nqshImgPotionNew", 1, byteStream.toByteArray());
         output.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void setSheet(byte[] imageData) {
      // Builds an image from the whole byte array and passes it to FrameStrip with 20 and 20.
      itemImages = new FrameStrip(Image.createImage(imageData, 0, imageData.length), 20, 20);
   }

   /**
    * Writes the gem layout that loadFromStore reads back: the count byte, a short length, then the
    * data.
    */
   public static void saveGemItem(byte count, byte[] data) {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteStream);

      try {
         output.writeByte(count);
         output.writeShort(data.length);
         output.write(data);
         RecordStorage.save("gemItem", 1, byteStream.toByteArray());
         output.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Advances the frame only when GameMain.frameCount is a multiple of 5, and wraps at the number
    * of 18-pixel frames. For example, a 72-pixel-tall image gives 4 frames, cycling 0, 1, 2, 3, 0.
    * Each loading icon drawn during such a frame advances it once more.
    */
   private static void advanceAnim() {
      if (GameMain.frameCount % 5 == 0) {
         animFrame = (byte)((animFrame + 1) % (waitingImage.getHeight() / 18));
      }

   }

   /**
    * Calling getItemEntry here also starts a request for any id not yet cached, so drawing alone
    * triggers fetching.
    */
   public static void draw(Graphics graphics, short itemId, int x, int y) {
      ImageResource entry;
      if ((entry = getItemEntry(itemId)) != null) {
         if (!entry.loading) {
            graphics.drawImage(entry.image, x, y, Graphics.HCENTER | Graphics.VCENTER);
         } else {
            // animated placeholder while the image is being fetched
            graphics.drawRegion(waitingImage, 0, animFrame * 18, 18, 18, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
            advanceAnim();
         }
      }

   }

   /**
    * The anchor applies only to a loaded image. The waiting placeholder is always centred.
    */
   public static void draw(Graphics graphics, short itemId, int x, int y, int anchor) {
      ImageResource entry;
      if ((entry = getItemEntry(itemId)) != null) {
         if (!entry.loading) {
            graphics.drawImage(entry.image, x, y, anchor);
         } else {
            graphics.drawRegion(waitingImage, 0, animFrame * 18, 18, 18, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
            advanceAnim();
         }
      }

   }

   /**
    * Timestamps are seconds from System.currentTimeMillis cast to int. For example, if the request
    * went out at second 100 and the image is still null, a lookup at 130 does not resend
    * (difference 30), but one at 131 does (31 > 30). lastUsed is updated only on lookups that find
    * an existing entry, not when it is created.
    */
   public static ImageResource getItemEntry(short itemId) {
      ImageResource entry;
      if ((entry = (ImageResource)itemCache.get("" + itemId)) == null) {
         entry = new ImageResource();
         entry.loading = true;
         itemCache.put("" + itemId, entry);
         EventSender.getInstance().requestItem(itemId);
         entry.requestTime = (int)(System.currentTimeMillis() / 1000L);
      } else {
         // request again if still missing after 30 seconds
         if (entry.image == null && System.currentTimeMillis() / 1000L - entry.requestTime > 30L) {
            EventSender.getInstance().requestItem(itemId);
            entry.requestTime = (int)(System.currentTimeMillis() / 1000L);
         }

         entry.lastUsed = (int)(System.currentTimeMillis() / 1000L);
      }

      return entry;
   }
}
