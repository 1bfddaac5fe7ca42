package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectSprite extends EffectObject {
	private int frame = 0;
	private byte kind = 0;

	private static int[] colors = new int[] { 15006715, 11598072, 7994363, 4062203, 16383610, 16682106 };

	private Vector particles = new Vector();

	private boolean interactive = false;
	private boolean triggered = false;

	public EffectSprite(int x, int y, short id, byte kind, boolean interactive) {
		this.interactive = interactive;
		
		this.x = x;
		this.y = y;
		this.typeId = id;

		this.kind = kind;
		this.triggered = false;
	}

	public final void update() {
		if (kind != 0 && typeId != 0 && x + 20 > Camera.x && x - 20 < Camera.x + GameMain.screenWidth && y > Camera.y && y < Camera.y + GameMain.screenHeight) {
			for (int i = 0; i < 2; i++) {
				int angle = GameData.random(360);
				int offsetX = 18 * MathUtil.cos(MathUtil.toIndex(angle)) >> 10;
				int rawOffsetY = -(18 * MathUtil.sin(MathUtil.toIndex(angle))) >> 10;
				int offsetY = rawOffsetY -rawOffsetY / 3;

				TrailPoint point;
				point = new TrailPoint(x + offsetX, y + offsetY, (byte) (15 + GameData.random(20)));

				point.kind = (byte) GameData.random(20);
				particles.addElement(point);
			}
		}
		if (interactive) {
			if (typeId != GameMain.world.mapId) {
				if (kind == 1) {
					EffectManager.skyEffects.removeAllElements();
				} else if (kind == 0) {
					EffectManager.groundEffects.removeAllElements();
				}
			} else if (!triggered && MathUtil.distance(x, y, GameMain.world.player.x,
							GameMain.world.player.y) < 17) {
				EventSender.getInstance().sendMapPoint(x, y, typeId);

				GameMain.world.target = null;
				RadarSweep.getInstance().show();
				triggered = true;
			}
		}
	}

	public final void paint(Graphics graphics) {
		if (x + 20 > Camera.x && x - 20 < Camera.x + GameMain.screenWidth && y > Camera.y && y - 40 < Camera.y + GameMain.screenHeight) {
			if (kind != 0) {
				for (int i = 0; i < particles.size(); i++) {
					TrailPoint point;
					if ((point = (TrailPoint) particles.elementAt(i)).kind == 5) {
						graphics.setColor(colors[4]);
					} else if (point.kind == 15) {
						graphics.setColor(colors[5]);
					} else {
						graphics.setColor(colors[point.life / 10]);
					}

					graphics.fillRect(point.x, point.y - (1 + point.life / 3), 1, 1 + point.life / 3);
					point.y -= 2;
					point.life -= 1;
					if (point.life < 0) {
						particles.removeElementAt(i);
						i--;
					}
				}
			} else {
				graphics.drawRegion(GameData.getEffectImage(), 0, (frame / 6) * 24, 39, 24, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
				frame++;
				if (frame >= 12) {
					frame = 0;
				}
			}
		}
	}
}
