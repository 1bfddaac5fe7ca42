/*
 * A world object that shows a bubble image and, when a ProgressBar is attached, a countdown text.
 * The constructor and update split a total in seconds into minutes and seconds and store the
 * position and label. They also create, restyle or remove the bar in GameMain.world.bars depending
 * on barId. tick recomputes the remaining seconds from the wall clock since lastTick and rolls a
 * minute down when they run out. paint picks a bubble image by visible and bar, then draws the
 * boxed text and a bobbing sprite while hasTimer is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimerLabel extends WorldObject {

    private int minutes;
    private int seconds;
    private long lastTick;
    /**
     * Seconds left in the current minute, recomputed on every tick.
     */
    private byte remainingSeconds;
    private byte fontIndex;
    private String text;
    public ProgressBar bar;
    public boolean visible;

    public TimerLabel(int id, int barId, int x, int y, String label, int barStyle, int totalSeconds, boolean visible, byte hpOffset, byte fontIdx){
        super();
        minutes = 0;
        lastTick = 0L;
        text = "";
        super.id = (short)id;
        super.x = (short)x;
        super.y = (short)y;
        super.type = 10;
        super.label = label;
        // For example, 125 seconds gives 2 minutes and 5 seconds.
        minutes = totalSeconds / 60;
        seconds = totalSeconds % 60;
        bar = null;
        this.visible = visible;
        lastTick = System.currentTimeMillis();
        fontIndex = fontIdx;
        if(barId >= 0){
            // The bar sits 16 pixels right of the label and 16 plus hpOffset pixels below it.
            bar = new ProgressBar(barId, x + 16, y + 16 + hpOffset, barStyle);
            GameMain.world.bars.addElement(bar);
        }
    }

    /**
     * Restyles an existing bar in place instead of creating a second one.
     */
    public final void update(int id, int barId, int x, int y, String label, int barStyle, int totalSeconds, boolean visible, byte hpOffset, byte fontIdx){
        super.id = (short)id;
        super.x = (short)x;
        super.y = (short)y;
        super.type = 10;
        super.label = label;
        minutes = totalSeconds / 60;
        seconds = totalSeconds % 60;
        this.visible = visible;
        lastTick = System.currentTimeMillis();
        fontIndex = fontIdx;
        if(barId >= 0){
            if(bar != null){
                // An existing bar keeps its position; only its height, value and style change.
                bar.height = 1;
                bar.value = (short)barId;
                bar.barStyle = (byte)barStyle;
            } else {
                bar = new ProgressBar(barId, x + 16, y + 16 + hpOffset, barStyle);
                GameMain.world.bars.addElement(bar);
            }
        } else if(bar != null){
            GameMain.world.bars.removeElement(bar);
            bar = null;
        }
    }

    @Override
    public final void paint(Graphics g) {
        if(GameData.bubbleImages != null){
            if(visible){
                if(bar == null){
                    g.drawImage(GameData.bubbleImages[0], super.x, super.y, 0);
                } else {
                    g.drawImage(GameData.bubbleImages[2], super.x, super.y, 0);
                }
            } else {
                g.drawImage(GameData.bubbleImages[1], super.x, super.y, 0);
            }
        }
        if(hasTimer){
            if(minutes >= 0 && bar != null){
                // The box is centred on x+16, 5 pixels wider than the text and 14 high. bar is
                // non-null here, so it sits bar.height+15 pixels above y.
                int w = FontLib.fonts[fontIndex].stringWidth(text);
                g.setColor(0x185238);
                g.fillRect((super.x + 16) - w / 2 - 3, super.y - (bar == null ? 8 : bar.height + 15), w + 5, 14);
                g.setColor(0xffee00);
                g.drawRect((super.x + 16) - w / 2 - 3, super.y - (bar == null ? 8 : bar.height + 15), w + 5, 14);
                FontLib.fonts[fontIndex].drawString(g, text, super.x + 16, super.y - (bar == null ? 8 : bar.height + 15), 2);
            }
            if(SpriteRenderer.renderer != null){
                // The sprite bobs down by 0 to 7 pixels, following GameMain.frameCount modulo 8.
                SpriteRenderer.renderer.draw(0, super.x + 16, super.y - (bar == null ? 8 : bar.height) + GameMain.frameCount % 8, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
            }
        }
    }

    @Override
    public final void setPosition(short newX, short newY){
    }

    @Override
    public final void tick(){
        // Stored seconds minus whole seconds elapsed since lastTick. For example, seconds 5 and
        // 2.4 s elapsed give 3.
        remainingSeconds = (byte)(seconds - (System.currentTimeMillis() - lastTick) / 1000L);
        // At zero one minute is taken and the count restarts at 59 from now. After the last
        // minute, minutes becomes -1, which stops the text.
        if(remainingSeconds <= 0){
            minutes--;
            lastTick = System.currentTimeMillis();
            seconds = 59;
            remainingSeconds = 59;
        }
        if(hasTimer && minutes >= 0 && bar != null){
            // Both parts are padded to two digits, so 2 minutes and 5 seconds give "02 : 05".
            text = (minutes < 10 ? "0" + minutes : "" + minutes) + " : "
                    + (remainingSeconds < 10 ? "0" + remainingSeconds : "" + remainingSeconds);
        }
        super.tick();
    }

}
