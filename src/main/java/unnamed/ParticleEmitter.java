/*
 * Drives an attack animation on a GameCharacter while its state is nonzero. Each update steps the
 * attack timeline first. At frame 10 it plays effect 0 from the character toward each target. From
 * frame 13 on, each update scatters 1 to 3 extra effects around each target. Then frameIndex goes
 * up by one. When the targets list is empty, character.attacker is used instead. setTargets and
 * setTargetList both replace the list, and perform does nothing.
 */
package unnamed;

import java.util.Vector;

public final class ParticleEmitter extends ActionNode {
   /**
    * Every element must be an Actor, because update and emitParticles cast each one.
    */
   private Vector targets = new Vector();

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   public final void setTargetList(Vector targets) {
      this.targets = targets;
   }

   public final void update(GameCharacter character) {
      super.update(character);
      if (character.state != 0) {
         stepAttackTimeline(character);
         if (character.frameIndex == 10) {
            if (this.targets.size() > 0) {
               for(int i = 0; i < this.targets.size(); ++i) {
                  Camera.playEffect(0, character, (Actor)this.targets.elementAt(i), character.x, character.y - 15, character.actionStage, character.actionAttrib, 1);
               }
            } else {
               Camera.playEffect(0, character, character.attacker, character.x, character.y - 15, character.actionStage, character.actionAttrib, 1);
            }
         }

         // This branch runs on every update from frame 13 until the character's state returns to
         // 0.
         if (character.frameIndex >= 13) {
            if (this.targets.size() > 0) {
               for(int i = 0; i < this.targets.size(); ++i) {
                  emitParticles(character, (WorldObject)this.targets.elementAt(i));
               }
            } else {
               emitParticles(character, character.attacker);
            }
         }

         ++character.frameIndex;
      }
   }

   public final void perform(MonsterActor monster) {
   }

   /**
    * Particles circle a point 20 pixels above the target. Particle i uses angle i*30, so up to
    * three particles use 0, 30 and 60.
    */
   private static void emitParticles(GameCharacter character, WorldObject target) {
      short baseX = target.x;
      int baseY = target.y - 20;
      int count = GameData.random(3) + 1;

      for(int i = 0; i < count; ++i) {
         // The radius is 50 plus GameData.random(50).
         int radius = GameData.random(50) + 50;
         // The products are shifted right by 10, which divides by 1024. The y offset is negated,
         // so a positive sine moves the point up the screen.
         int offsetX = radius * MathUtil.cos(i * 30) >> 10;
         int offsetY = -(radius * MathUtil.sin(i * 30)) >> 10;
         Camera.playEffect(0, character, (Actor)target, baseX + offsetX, baseY + offsetY, character.actionStage, character.actionAttrib, GameData.random(2));
      }

   }
}
