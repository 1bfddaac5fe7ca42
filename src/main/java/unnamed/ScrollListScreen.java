package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Panel hiển thị một danh sách cuộn với tiêu đề.
 */
public final class ScrollListScreen extends Panel {

	private static ScrollListScreen instance;
	private String[] lines;
	private String title;

	// Khung hiển thị
	private int panelX = 50;
	private int panelY = 20;
	private int panelWidth = GameMain.screenWidth - 100;
	private int panelHeight = GameMain.screenHeight - 40 - BaseCanvas.SOFT_KEY_BAR_HEIGHT;

	// --- Trạng thái cuộn
	private static int scrollTarget;
	private static int scrollOffset;
	private static int scrollVelocity;
	private static int scrollDelta;
	private static int maxScroll;

	private static int selectedRow = 0;
	private static int visibleRows = 0;

	public static ScrollListScreen getInstance() {
		if (instance == null) {
			instance = new ScrollListScreen();
		}
		return instance;
	}

	public ScrollListScreen() {
		this.rightCommand = new MenuItem("Đóng", new ClearScreenAction());
		visibleRows = (panelHeight - 30) / 2 / 14;
	}

	/**
	 * Mở panel với nội dung và tiêu đề.
	 */
	public final void open(String content, String title) {
		this.lines = FontLib.font.wrap(content, panelWidth - 15);
		this.title = title;

		maxScroll = lines.length * 14 - (panelHeight - 25) + 15;
		if (maxScroll < 0) {
			maxScroll = 0;
		}

		scrollTarget = 0;
		scrollOffset = 0;
		selectedRow = visibleRows;

		GameMain.dialog = this;
	}

	public final void paint(Graphics g) {
		GameMain.dimBackground(g);
		GameData.drawPanel(g, panelX, panelY, panelWidth, panelHeight);
		FontLib.titleFont.drawString(g, title, panelX + panelWidth / 2, panelY + 2, 2);

		g.translate(panelX, panelY + 25);
		g.setClip(0, 0, panelWidth, panelHeight - 30);
		g.translate(0, -scrollOffset);
		int firstRow = scrollOffset / 14;
		int lastRow = firstRow + panelHeight / 14 + 1;
		if (lastRow >= lines.length) {
			lastRow = lines.length;
		}

		for (int i = firstRow; i < lastRow; i++) {
			FontLib.font.drawString(g, lines[i], 7, 5 + i * 14, 0);
		}
		super.paint(g);
	}

	// **Hàm thực hiện cuộn
	public final void update() {
		boolean moved = false;
		if (GameMain.keyHeld[2]) {
			selectedRow--;
			if (selectedRow < visibleRows) {
				selectedRow = visibleRows;
			}
			moved = true;
		} else if (GameMain.keyHeld[8]) {
			moved = true;
			if (scrollOffset < maxScroll) {
				selectedRow++;
			}
			if (selectedRow > lines.length - visibleRows + 1) {
				selectedRow = lines.length - visibleRows + 1;
			}
		}

		if (moved) {
			scrollTarget = selectedRow * 14 - (panelHeight - 25) / 2;
			if (scrollTarget < 0) {
				scrollTarget = 0;
			}
			if (scrollTarget > maxScroll) {
				scrollTarget = maxScroll;
			}
		}


		if (scrollOffset != scrollTarget) {
			scrollDelta = scrollTarget - scrollOffset << 2;
			scrollVelocity += scrollDelta;

			scrollOffset += scrollVelocity >> 4;

			scrollVelocity &= 15;
		}
		super.tick();
	}

}
