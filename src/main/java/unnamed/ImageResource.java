package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Cache entry of ItemImageStore. loading stays true until the server's answer to requestItem
 * sets image (the loader then sets it false). Times are in seconds.
 */
public class ImageResource {
    public Image image;
    /**
     * While true the entry has no image from the server yet.
     */
    public boolean loading;
    public int requestTime;
    public int lastUsed;
}
