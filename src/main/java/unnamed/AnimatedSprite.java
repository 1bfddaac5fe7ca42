/*
 * Draws and loops a frame animation for a world object, using one class-wide table of
 * FrameAnimation objects keyed by the decimal string of their index. loadFrames fills that table,
 * and drawFrame and paint look up the animation for frameId and its image entry at frameId + 8700,
 * then draw the current frame either at given coordinates or at the object's own x and y. tick
 * advances the frame and marks the object done once expireTime has passed and the frame has
 * wrapped back to 0.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends WorldObject
{

    public AnimatedSprite(int id)
    {
        // -1 means no expiry set, and isReady keeps returning false until a caller assigns a real
        // time.
        expireTime = -1L;
        frame = 0;
        flag = 0;
        frameId = (short)id;
    }

    public final void drawFrame(Graphics g, int drawX, int drawY)
    {
        FrameAnimation animation;
        ImageResource entry;
        // Drawing is skipped unless the animation, the image entry and its image all exist; for
        // example, frameId 3 reads key "3" and image entry 8703.
        if((animation = (FrameAnimation)frames.get((new StringBuffer()).append(frameId).toString())) != null && (entry = ItemImageStore.getItemEntry((short)(frameId + 8700))) != null && entry.image != null)
            animation.draw(g, getFrameData(frameId)[frame], drawX, drawY, 0, entry.image);
    }

    public static void loadFrames(byte frameData[][])
    {
        for(int i = 0; i < frameData.length; i++)
        {
            FrameAnimation animation = new FrameAnimation(frameData[i]);
            // Keys are array positions as strings, so a sprite's frameId must equal its
            // animation's index here; calling this again overwrites keys from "0" upward and
            // leaves higher keys in place.
            frames.put((new StringBuffer()).append(i).toString(), animation);
        }

    }

    private static byte[] getFrameData(int key)
    {
        FrameAnimation animation;
        if((animation = (FrameAnimation)frames.get((new StringBuffer()).append(key).toString())) != null)
        {
            return animation.frameSequence;
        } else
        {
            return null;
        }
    }

    public final boolean isReady()
    {
        if(expireTime == -1L)
            return false;
        // Requiring frame 0 lets the object finish only when a loop has just restarted, not
        // partway through a sequence.
        if(System.currentTimeMillis() - expireTime >= 0L && frame == 0)
            return true;
        return false;
    }

    public final void tick()
    {
        try
        {
            byte sequence[];
            if((sequence = getFrameData(frameId)) != null)
                frame = (byte)((frame + 1) % sequence.length);
        }
        catch(Exception ignored) { }
        if(isReady())
            super.done = true;
    }

    public final void paint(Graphics g)
    {
        FrameAnimation animation;
        ImageResource entry;
        if((animation = (FrameAnimation)frames.get((new StringBuffer()).append(frameId).toString())) != null && (entry = ItemImageStore.getItemEntry((short)(frameId + 8700))) != null && entry.image != null)
            animation.draw(g, getFrameData(frameId)[frame], x, y, 0, entry.image);
    }

    public final void setPosition(short newX, short newY)
    {
    }

    public short frameId;
    public long expireTime;
    private byte frame;
    public byte flag;
    private static Hashtable frames = new Hashtable();

}
