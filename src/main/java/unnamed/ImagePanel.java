package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImagePanel extends Screen {
	private final Image image;
	private final int imageWidth;
	private final MapPanel panel;

	/**
	 * The int is used only as a width for centring the image.
	 */
	ImagePanel(MapPanel panel, Image image, int i) {
		this.panel = panel;
		this.image = image;
		this.imageWidth = i;
	}

	public final void onActivate() {
		this.panel.reload();
	}

	public final void paint(Graphics graphics) {
		// Anchor 17 is HCENTER|TOP: the image is centred at imageWidth/2, 30 px down, and the
		// panel paints over it.
		graphics.drawImage(this.image,
				imageWidth / 2,
				30, 17);
		this.panel.draw(graphics);
	}

	public final void update() {
		this.panel.update();
	}

	public final void handleKey(int key) {
		this.panel.keyPressed(key);
	}
}
