package unnamed;

import java.util.Vector;

public final class ScatterEffect extends EffectObject {
	private Vector shards;
	private Vector targets;
	private int[] angles;

	public ScatterEffect(int x, int y, Vector targets) {
		this.angles = new int[] { 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330 };

		this.shards = new Vector();
		this.targets = new Vector();

		if (targets != null) this.targets = targets;

		for (int i = 0; i < this.angles.length; i++) {
			this.shards.addElement(new Shard(x, y, this.angles[i]));
		}

	}

	public final void update() {
		for (int i = 0; i < this.shards.size(); i++) {
			Shard shard;
			if ((shard = (Shard) this.shards.elementAt(i)) != null) {
				if (shard.x != shard.targetX) {
					if (shard.targetX - shard.x >> 1 == 0) {
						shard.x = shard.targetX;
					} else {
						shard.x += shard.targetX - shard.x >> 1;
					}
				}

				if (shard.y != shard.targetY) {
					if (shard.targetY - shard.y >> 1 == 0) {
						shard.y = shard.targetY;
					} else {
						shard.y += shard.targetY - shard.y >> 1;
					}
				}

				if (shard.x == shard.targetX && shard.y == shard.targetY) {
					shard.done = true;
				}

				if (shard.done) {
					for (int j = 0; j < 5; j++) {
						EffectManager.spawnEffect(shard.x + GameData.random(10) - 5, shard.y + GameData.random(10) - 10, 28);
					}
				} else {
					EffectManager.spawnEffect(shard.x, shard.y, 15);
					EffectManager.spawnEffect(shard.x, shard.y, 49);
				}

				if (shard.done) {
					this.shards.removeElement(shard);
					i--;
				}
			}
		}

		if (this.shards.size() == 0) {
			this.finished = true;

			for (int i = 0; i < this.targets.size(); i++) {
				Actor actor;
				if ((actor = (Actor) this.targets.elementAt(i)) != null) {
					int damage = actor.damage;
					actor.applyDamage();
					if (damage > 0) {
						GameMain.world.showFloatingText("-" + damage, 0, actor.x, actor.y + actor.heightOffset - 15, 1, -2);
					} else {
						GameMain.world.showFloatingText("MISS", 0, actor.x, actor.y + actor.heightOffset - 15, 1, -2);
					}
				}
			}

		}
	}
}
