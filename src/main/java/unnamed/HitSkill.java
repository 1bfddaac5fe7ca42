package unnamed;

public final class HitSkill extends ActionNode {
	private static byte[] xOffsets = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20 };

	private static byte[] yOffsets = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20 };

	private int index;
	private int step = 0;
	private byte hitCount = 1;
	private byte frame;

	public final void setIndex(int index) {
		this.index = index;
	}

	public final int getCount() {
		hitCount = (byte) frameCounts[index];
		return frameCounts[index];
	}

	public final void update(GameCharacter owner) {
		super.update(owner);
		if (owner.state == 0) {
			return;
		}
		if (owner.frameIndex == 16) {
			frame = 0;
		}

		ActionNode.stepAttackTimeline(owner);
		if (owner.frameIndex == 9) {
			try {
				Camera.playEffect(4, owner, owner.attacker, owner.x + offsetX[owner.facing] + xOffsets[frame], owner.y
						+ offsetY[owner.facing] + yOffsets[frame], (owner.actionStage == 2000000 ? owner.actionStage : owner.actionStage / hitCount), owner.actionAttrib, angleTable[owner.facing][frame]);
				frame++;
				if (frame < hitCount) {
					owner.frameIndex = 8;
				}
			} catch (Exception e) {
			}
		}
		owner.frameIndex++;
	}

	public static short[][] angleTable = new short[][] { { 90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225, 225 }, { 270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45, 45 },
			{ 180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315, 315 }, { 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225, 225 } };

	public final void perform(MonsterActor actor) {
	}
}
