/*
 * Screen that draws a fixed image with a MapPanel on top of it. Activation, per-frame updates and
 * key presses are all passed straight to the panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImagePanel extends Screen {
	private final Image image;
	private final int imageWidth;
	private final MapPanel panel;

	/**
	 * imageWidth sets the image's horizontal centre at half its value, so a width of 240 centres
	 * the image at x 120.
	 */
	ImagePanel(MapPanel panel, Image image, int imageWidth) {
		this.panel = panel;
		this.image = image;
		this.imageWidth = imageWidth;
	}

	public final void onActivate() {
		this.panel.reload();
	}

	public final void paint(Graphics graphics) {
		// The image is centred at imageWidth/2, 30 px down, and the
		// panel paints over it.
		graphics.drawImage(this.image,
				imageWidth / 2,
				30, Graphics.HCENTER | Graphics.TOP);
		this.panel.draw(graphics);
	}

	public final void update() {
		this.panel.update();
	}

	public final void handleKey(int key) {
		this.panel.keyPressed(key);
	}
}
