/*
 * A projectile that homes on an actor, animated from a 12-step frame sequence and moved a fixed
 * speed toward the target's latest position. update() re-aims on every call with MathUtil's atan2,
 * cos and sin, and snaps to the target once close. On impact it spawns a hit effect, shows
 * floating damage text and applies the damage. paint() cuts the current frame from a vertical
 * strip of image 17.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingShot extends EffectObject {
	private int dx;
	private int dy;
	private int angle;
	private int frame;
	private int targetX;
	private int targetY;
	private int imageIndex;
	private short speed;
	private short heightOffset;
	private short stepX;
	private short stepY;
	private Actor target;
	private boolean reachedX;
	private boolean reachedY;
	private int distX;
	private int distY;
	private byte[] frameSequence;
	private byte frameIndex;

	public HomingShot(int x, int y, Actor target) {
		// Holds each of frames 0 to 3 for three ticks in a row.
		byte[] sequence = new byte[12];
		sequence[3] = 1;
		sequence[4] = 1;
		sequence[5] = 1;
		sequence[6] = 2;
		sequence[7] = 2;
		sequence[8] = 2;
		sequence[9] = 3;
		sequence[10] = 3;
		sequence[11] = 3;
		this.frameSequence = sequence;

		this.x = x;
		super.y = y;
		this.target = target;
		this.targetX = target.x;
		this.targetY = target.y;
		this.imageIndex = 17;
		this.speed = 12;
		// Aims 5 pixels below the target's y at first; once update() reads a non-null target, the
		// raw y is used.
		this.targetY += 5;
		this.heightOffset = 1;
	}

	public final void paint(Graphics graphics) {
		if (GameData.getImage(this.imageIndex) != null) {
			// frames are stacked vertically: FRAME_SIZES[1] is row height, FRAME_SIZES[0] the
			// width.
			graphics.drawRegion(
					GameData.getImage(this.imageIndex),
					0,
					this.frame * Missile.FRAME_SIZES[1][this.imageIndex],
					Missile.FRAME_SIZES[0][this.imageIndex],
					Missile.FRAME_SIZES[1][this.imageIndex],
					0,
					this.x,
					super.y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void update() {
		this.frameIndex++;
		if (this.frameIndex > this.frameSequence.length - 1) {
			this.frameIndex = 0;
		}

		this.frame = this.frameSequence[this.frameIndex];
		// follow the target while it moves
		if (this.target != null) {
			this.targetX = this.target.x;
			this.targetY = this.target.y;
		}

		this.dx = (short) (this.targetX - this.x);
		this.dy = (short) (this.targetY - (this.heightOffset >> 1) - super.y);
		this.angle = MathUtil.atan2(this.dx, this.dy);
		// The >> 10 undoes MathUtil's 1024 scale, so a cosine of 512 gives a step of 12 * 512 >>
		// 10 = 6 pixels.
		this.stepX = (short) (this.speed * MathUtil.cos(this.angle) >> 10);
		this.stepY = (short) (this.speed * MathUtil.sin(this.angle) >> 10);
		this.x += this.stepX;
		super.y += this.stepY;
		this.distX = MathUtil.abs(this.x - this.targetX);
		this.distY = MathUtil.abs(super.y - this.targetY);
		if (this.distX <= this.stepX) {
			this.x = (short) this.targetX;
			this.reachedX = true;
		}

		if (this.distY < this.stepY) {
			super.y = (short) this.targetY;
			this.reachedY = true;
		}

		// Impact happens when both axes have snapped, or when the distance is 10 or less; setting
		// finished then marks the shot as done.
		if (this.reachedX && this.reachedY
				|| GameData.distance(this.x, super.y, this.targetX, this.targetY) <= 10) {
			this.x = this.targetX;
			super.y = this.targetY;
			EffectManager.spawnEffect(this.x, super.y, 48);
			this.finished = true;
			GameMain.world.showFloatingText(
					new StringBuffer()
							.append("-")
							.append(this.target.damage)
							.toString(),
					0,
					this.target.x,
					this.target.y
							+ this.target.heightOffset
							- 15,
					1,
					-2);
			this.target.applyDamage();
		}

		// Drops a trail effect every other frame while the shot is off the target on both axes.
		if (this.x != this.targetX
				&& super.y != this.targetY
				&& GameMain.frameCount % 2 == 0) {
			EffectManager.spawnTopEffect(this.x, super.y - 5, 15);
		}
	}
}
