package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * subclasses supply apply, setLevel, update and paint; active starts false.
 */
public abstract class SkillEffect {
	public boolean active;

	public abstract void apply(int kind, int startX, int startY, int damage, byte flag, Actor attacker, Actor target);

	public abstract void setLevel(int level);

	public abstract void update();

	public abstract void paint(Graphics graphics);

	/**
	 * Per-tick timer hook for effects that count their own delay and life; none by default.
	 */
	public void tick() {
	}
}
