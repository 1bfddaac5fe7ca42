/*
 * Full-screen prompt that waits for one key press and passes its code back to the midlet's add-key
 * form.
 */
package ixtatec.microedition.midlet;

import com.chen.javax.lcdui.log.KeyLog;

import javax.microedition.lcdui.Graphics;

final class KeyPromptScreen extends KeyLog{
    private final MiDlet midlet;
    public final void logPaint(Graphics graphics) {
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(0);
        graphics.drawString("Ấn phím bất kì...", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
    /**
     * Stores the key code in the midlet's key field and resets the seconds field to 0 before
     * switching the display back to the add-key form.
     */
    public final void logKeyDown(int keyCode) {
        this.midlet.keyCodeField.setString(String.valueOf(keyCode));
        this.midlet.secondsField.setString("0");
        midlet.d.setCurrent(this.midlet.addKeyForm);
    }
    public KeyPromptScreen(MiDlet midlet) {
        this.midlet=midlet;
        this.setFullScreenMode(true);
    }
}
