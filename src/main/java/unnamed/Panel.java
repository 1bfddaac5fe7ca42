package unnamed;

/**
 * An overlay held in GameMain.dialog (input box, scrolling text, prompts). It is drawn over the
 * current screen and takes the keys while it is open.
 */
public class Panel extends Dialog {
    /**
     * Per-frame update of an overlay: by default only its soft keys. Subclasses that override
     * this call super.tick() at the end.
     */
    public void update() {
        // Dialog's tick runs the soft keys; a plain Panel moves nothing else.
        tick();
    }
}
