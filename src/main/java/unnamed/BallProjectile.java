/*
 * Animates a thrown ball whose body and ground shadow travel separately toward a target point.
 * setup() must run first: it places both points, with the shadow starting 30 px lower, and derives
 * the body angle, the shadow angle and the facing frame. Each update() then moves both points by
 * speed along their angles. Once the body is within two steps of the target, both points snap to
 * it. The ball then either lingers in world.floaters for a random number of ticks or shows the
 * damage and an impact effect, and in both cases it leaves Camera.overlays.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BallProjectile extends SkillEffect
{

	/**
	 * Sheet number passed to GameData.getSpriteImage and used as the column into
	 * Missile.FRAME_SIZES.
	 */
	private byte spriteIndex = 6;

	/**
	 * Index into Missile.PATH_FRAMES and PATH_TRANSFORMS, chosen once in setup() from the
	 * direction to the target.
	 */
	private byte frameIndex;

	private byte speed;

	/**
	 * Zero while flying. After landing it counts down the ticks the ball stays in world.floaters.
	 */
	private byte lifeTicks = 0;

	private short x;

	private short y;

	private short shadowX;

	private short shadowY;

	private short targetX;

	private short targetY;

	private short angle;

	private short travelAngle;

	private boolean showDamage;

	private int damage;

	/**
	 * Moves two points: the body (x,y) along angle and the shadow (shadowX,shadowY) along travelAngle.
	 * cos and sin are scaled by 1024, so speed 8 at cos 1024 moves 8 px.
	 */
	public final void update()
	{
		int dx = speed * MathUtil.cos(angle) >> 10;
		int dy = -(speed * MathUtil.sin(angle)) >> 10;
		x += dx;
		y += dy;
		int dx2 = speed * MathUtil.cos(travelAngle) >> 10;
		int dy2 = -(speed * MathUtil.sin(travelAngle)) >> 10;
		shadowX += dx2;
		shadowY += dy2;
		// The arrival radius is twice the step, so speed 8 lands within 16 px. This keeps the ball
		// from stepping past the target and never coming close enough. The lifeTicks check stops a
		// ball that is already lingering from landing again.
		if (lifeTicks == 0
				&& MathUtil.distance(targetX, targetY, x, y) <= speed << 1)
		{
			x = shadowX = targetX;
			y = shadowY = targetY;
			speed = 0;
			if (!showDamage)
			{
				// The countdown starts at 20 plus GameData.random(30).
				lifeTicks = (byte) (GameData.random(30) + 20);
				GameMain.world.floaters.addElement(this);
				GameMain.world.markPosition(x, (short) (y + 10));
			}
			else
			{
				if (damage != 0)
				{
					GameMain.world.showFloatingText(new StringBuffer("-")
							.append(damage).toString(), 0, x, y - 15, 1, -2);
				}
				EffectManager.spawnEffect(x, y - 20, 12);
			}
			Camera.overlays.removeElement(this);
		}
		else if (MathUtil.distance(targetX, targetY, x, y) > 1000)
		{
			Camera.overlays.removeElement(this);
		}
		if (lifeTicks > 0)
		{
			lifeTicks--;
			if (lifeTicks == 0)
			{
				GameMain.world.floaters.removeElement(this);
			}
		}
	}

	public final void paint(Graphics g)
	{
		// If the sheet is missing, the shadow is skipped as well.
		if (GameData.getSpriteImage(spriteIndex) == null)
			return;
		g.drawImage(GameData.shadowImage, shadowX, shadowY, Graphics.HCENTER | Graphics.TOP);
		Image image;
		if ((image = GameData.getSpriteImage(spriteIndex)) != null)
			g.drawRegion(image, 0, Missile.PATH_FRAMES[frameIndex]
					* Missile.FRAME_SIZES[1][spriteIndex],
					Missile.FRAME_SIZES[0][spriteIndex],
					Missile.FRAME_SIZES[1][spriteIndex],
					Missile.PATH_TRANSFORMS[frameIndex], x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void setup(int startX, int startY, int dmg, int tx, int ty,
			byte speed, boolean showDamage)
	{
		this.damage = dmg;
		this.showDamage = showDamage;
		this.speed = speed;
		int dx = tx - startX;
		int dy = ty - startY;
		x = shadowX = (short) startX;
		y = (short) startY;
		targetX = (short) tx;
		targetY = (short) ty;
		shadowY = (short) (startY + 30);
		frameIndex = (byte) Missile.indexForAngle(MathUtil.atan2(dx, -dy));
		angle = (short) MathUtil.atan2(dx, -dy);
		// The shadow starts 30 px lower and gets its own angle, so both paths end at the same
		// target point.
		travelAngle = (short) MathUtil.atan2(tx - shadowX, -(ty - shadowY));
	}

	public final void apply(int kind, int startX, int startY, int damage, byte flag,
			Actor attacker, Actor target)
	{
	}

	public final void setLevel(int level)
	{
	}
}
