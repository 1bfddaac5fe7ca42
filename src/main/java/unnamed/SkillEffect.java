package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * subclasses supply apply, setLevel, update and paint; active starts false.
 */
public abstract class SkillEffect {
	public boolean active;

	public abstract void apply(int x, int y, int targetX, int targetY, byte type, Actor caster, Actor target);

	public abstract void setLevel(int level);

	public abstract void update();

	public abstract void paint(Graphics graphics);

	/**
	 * Per-tick timer hook for effects that count their own delay and life; none by default.
	 */
	public void tick() {
	}
}
