/*
 * A short-lived spark that starts near a target point and speeds up toward it. Each update call
 * moves x and y toward the target by speed and then adds one to speed, so the steps grow 0, 1, 2
 * and so on. The first call does not move it. Once both axes are within 5 pixels of the target, it
 * sets arrived and removes itself from EffectManager.effects. From then on, paint draws nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class HomingSpark extends EffectObject {
   private int x;
   private int y;
   private int speed;
   private boolean arrived;

   public HomingSpark(int targetX, int targetY) {
      new Vector();
      this.mode = 2;
      this.targetX = targetX;
      this.targetY = targetY;

      for(int i = 0; i < 20; ++i) {
         // Each axis is offset by 20 minus GameData.random(40). Only the last pass of the loop
         // sets the starting point.
         byte offsetX = (byte)(20 - GameData.random(40));
         byte offsetY = (byte)(20 - GameData.random(40));
         this.x = targetX + offsetX;
         this.y = targetY + offsetY;
      }

   }

   public final void update() {
      if (this.x < this.targetX) {
         this.x += this.speed;
      }

      if (this.x >= this.targetX) {
         this.x -= this.speed;
      }

      if (this.y < this.targetY) {
         this.y += this.speed;
      }

      if (this.y > this.targetY) {
         this.y -= this.speed;
      }

      ++this.speed;
      if (Math.abs(this.targetX - this.x) <= 5 && Math.abs(this.targetY - this.y) <= 5) {
         this.arrived = true;
         this.speed = 0;
         EffectManager.effects.removeElement(this);
      }

   }

   public final void paint(Graphics graphics) {
      for(int i = 0; i < 5; ++i) {
         if (!this.arrived) {
            // Draws one fixed 7x7 region at the spark and a second region jittered around it. This
            // repeats five times per paint.
            graphics.drawRegion(GameCharacter.shadowImage, 0, 7, 7, 7, 0, this.x, this.y, 0);
            graphics.drawRegion(GameCharacter.shadowImage, 0, 14, 7, 7, 0, this.x + 7 - GameData.random(15), this.y + 7 - GameData.random(15), 0);
         }
      }

   }
}
