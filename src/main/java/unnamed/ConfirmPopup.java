package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Yes/no prompt sent by the server. Accepting sends the stored request back
 * (EventSender.send(0, requestId, requestData)); declining only closes it. The two answers are
 * rows chosen with up/down and fire, and they are also on the left and right soft keys.
 */
public class ConfirmPopup extends Panel {
    public boolean active;
    public int selectedIndex;
    public int requestId;
    public String requestData;

    private String[] lines;
    private final MenuItem[] rows;

    public ConfirmPopup() {
        rows = new MenuItem[] { new MenuItem("Đồng ý", new SaveAndExitAction(this)),
            new MenuItem("Từ chối", new ClearAndResetAction(this)) };
        leftCommand = new MenuItem("Đồng ý", new ConfirmExitAction(this));
        rightCommand = new MenuItem("Từ chối", new ResetSessionAction(this));
    }

    /**
     * Shows the question in the dialog slot; the answer goes back with requestId and requestData.
     */
    public void open(String text, int requestId, String requestData) {
        this.requestId = requestId;
        this.requestData = requestData;
        // 50 px narrower than the screen, while the panel is 30 narrower, which leaves 10 px on
        // each side.
        lines = FontLib.font.wrap(text, GameMain.screenWidth - 50);
        // Every opening starts on the accept row.
        selectedIndex = 0;
        active = true;
        GameMain.dialog = this;
    }

    public void update() {
        if (GameMain.isKeyPressed(2) || GameMain.isKeyPressed(8)) {
            // With two rows, up or down toggles between 0 and 1.
            selectedIndex = 1 - selectedIndex;
        }
        if (GameMain.isKeyPressed(5)) {
            rows[selectedIndex].action.execute();
            // Skips tick(), so no soft-key command also runs in the frame a row is chosen.
            return;
        }
        tick();
    }

    public void paint(Graphics g) {
        GameMain.dimBackground(g);
        int rowHeight = BaseCanvas.ROW_HEIGHT;
        int width = GameMain.screenWidth - 30;
        // For example, 3 lines give 42 + 2 rows + 20 px of margin.
        int height = lines.length * 14 + 2 * rowHeight + 20;
        int left = GameMain.centerX - width / 2;
        int top = (GameMain.screenHeight - BaseCanvas.SOFT_KEY_BAR_HEIGHT - height) / 2;
        GameData.drawPanel(g, left, top, width, height);
        for (int i = 0; i < lines.length; i++) {
            FontLib.font.drawString(g, lines[i], GameMain.centerX, top + 6 + i * 14, 2);
        }
        // This leaves 6 px below the last text line, which ends at top + 6 + lines * 14.
        int rowTop = top + 12 + lines.length * 14;
        for (int i = 0; i < rows.length; i++) {
            int rowY = rowTop + i * rowHeight;
            if (i == selectedIndex) {
                g.setColor(0x805020);
                g.fillRect(left + 20, rowY, width - 40, rowHeight);
            }
            FontLib.mainFont.drawString(g, rows[i].label, GameMain.centerX,
                rowY + (rowHeight - FontLib.mainFont.getHeight()) / 2, 2);
        }
        // Drawn last, so the soft-key labels appear over the panel.
        super.paint(g);
    }
}
