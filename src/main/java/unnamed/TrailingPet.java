/*
 * A pet that wanders around the player and trails a 12-point body behind it. The static block
 * loads the shadow and sheet images and a frame table from /rong/dragonData. tick moves the pet
 * with a looping Motion and picks a new random waypoint near the player whenever the motion is
 * ready. It also derives the head's segment and the tail frame, shifts the trail every other
 * frame, and every 20 frames may fire effect 4 at the player. paint draws ground shadows, the back
 * sprites, the tail, the body and trail in an order set by segment, and then the front sprites.
 * The sprites are drawn 50 pixels above their ground points.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrailingPet extends MonsterActor {
   /**
    * Owns the pet's position. Its headingBucket picks segment.
    */
   private Motion movement;
   private static Image shadowImage;
   private static Image dragonSheet;
   /**
    * A NoOpMover whose x and y are reused as the current waypoint.
    */
   private Actor goal;
   private Actor player;
   /**
    * Index 0 is the newest point and 11 the oldest. The tail is drawn at point 11.
    */
   private short[] trailX = new short[12];
   private short[] trailY = new short[12];
   /**
    * Head direction index 0 to 7, set to movement.headingBucket / 2. It indexes the head and body
    * tables.
    */
   private int segment;
   /**
    * Tail direction index into the eight-entry tail tables: the index from Missile.indexForAngle,
    * halved.
    */
   private int frame;
   private static SpriteSheet spriteTable = new SpriteSheet();
   /**
    * Offsets, per segment, from x and y to where the head and body are drawn.
    */
   private byte[] headOffsetX = new byte[]{5, 3, -1, -8, -8, 0, 0, 2};
   private byte[] headOffsetY = new byte[]{-5, -8, -10, -7, -2, 0, 0, -3};
   /**
    * Offsets, per frame, from trail point 11 to where the tail is drawn.
    */
   private byte[] tailOffsetX = new byte[]{-12, -6, 0, 10, 10, 7, 0, -8};
   private byte[] tailOffsetY = new byte[]{4, 8, 12, 8, -2, -8, -10, -4};
   /**
    * Body frame by segment: 2, 3, 4, then 3, 2, 1 with transform 2 (Sprite.TRANS_MIRROR), then 0
    * and 1.
    */
   private byte[] bodyFrames = new byte[]{2, 3, 4, 3, 2, 1, 0, 1};
   private byte[] bodyTransforms = new byte[]{0, 0, 0, 2, 2, 2, 0, 0};
   /**
    * The tail frame alternates between entries 9 and 6 of spriteTable.
    */
   private byte[] tailFrames = new byte[]{9, 6, 9, 6, 9, 6, 9, 6};
   private byte[] tailTransforms = new byte[]{4, 3, 3, 1, 7, 0, 0, 2};

   static {
      // The data file is one count byte, then five bytes per frame: id, source x, source y, width
      // and height. Each value is cast to byte, so stored values above 127 come back negative.
      try {
         shadowImage = Image.createImage("/rong/shadow.png");
         dragonSheet = Image.createImage("/rong/Big0.png");
         InputStream stream = TrailingPet.class.getResourceAsStream("/rong/dragonData");
         byte count = (byte)stream.read();
         spriteTable.frameIds = new byte[count];
         spriteTable.srcX = new byte[count];
         spriteTable.srcY = new byte[count];
         spriteTable.frameWidth = new byte[count];
         spriteTable.frameHeight = new byte[count];

         for(int i = 0; i < count; ++i) {
            spriteTable.frameIds[i] = (byte)stream.read();
            spriteTable.srcX[i] = (byte)stream.read();
            spriteTable.srcY[i] = (byte)stream.read();
            spriteTable.frameWidth[i] = (byte)stream.read();
            spriteTable.frameHeight[i] = (byte)stream.read();
         }
         stream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public TrailingPet() {
      new TrailPoint();
      this.player = GameMain.world.player;
      // Starts 80 pixels left of and above the player. All trail points share that spot, so the
      // body first draws as a single point and spreads out as the trail shifts.
      this.x = (short)(this.player.x - 80);
      this.y = (short)(this.player.y - 80);

      for(int i = 0; i < this.trailX.length; ++i) {
         this.trailX[i] = this.x;
         this.trailY[i] = this.y;
      }

      this.goal = new NoOpMover();
      this.movement = new Motion();
      this.movement.looping = true;
      this.movement.setLevel(20);
      // segment is movement.headingBucket / 2, so headingBucket must stay below 16 to index the
      // eight-entry tables.
      this.movement.apply(7, this.x, this.y, 7, this.player);
   }

   public final void paint(Graphics graphics) {
      // Shadows sit at the ground points. Every sprite is drawn 50 pixels higher, which makes the
      // pet appear to hover.
      graphics.drawImage(shadowImage, this.trailX[11], this.trailY[11], Graphics.HCENTER | Graphics.VCENTER);

      int i;
      for(i = 0; i < this.trailX.length - 1; ++i) {
         graphics.drawImage(shadowImage, this.trailX[i], this.trailY[i], Graphics.HCENTER | Graphics.VCENTER);
      }

      graphics.drawImage(shadowImage, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
      if (this.backSprites != null) {
         for(i = 0; i < this.backSprites.size(); ++i) {
            ((AnimatedSprite)this.backSprites.elementAt(i)).drawFrame(graphics, this.x, this.y);
         }
      }

      // The tail is drawn before the body and trail beads, so both are painted over it.
      graphics.drawRegion(dragonSheet, spriteTable.srcX[this.tailFrames[this.frame]], spriteTable.srcY[this.tailFrames[this.frame]], spriteTable.frameWidth[this.tailFrames[this.frame]], spriteTable.frameHeight[this.tailFrames[this.frame]], this.tailTransforms[this.frame], this.trailX[11] + this.tailOffsetX[this.frame], this.trailY[11] + this.tailOffsetY[this.frame] - 50, Graphics.HCENTER | Graphics.VCENTER);
      // For segments 1 to 3 the trail beads are painted over the body. For all other segments the
      // body is painted over the trail.
      if (this.segment == 1 || this.segment == 2 || this.segment == 3) {
         this.drawBody(graphics);
         this.drawTrail(graphics);
      } else {
         this.drawTrail(graphics);
         this.drawBody(graphics);
      }

      if (this.frontSprites != null) {
         for(i = 0; i < this.frontSprites.size(); ++i) {
            ((AnimatedSprite)this.frontSprites.elementAt(i)).drawFrame(graphics, this.x, this.y);
         }
      }

   }

   public final void tick() {
      this.beginUpdate();
      this.movement.update();
      // A ready motion gets a new waypoint within 160 pixels square, starting 80 left of and above
      // the player. For example, with the player at (200, 300) and random draws of 40 and 150, the
      // goal becomes (160, 370).
      if (this.movement.ready) {
         this.movement.ready = false;
         this.movement.step = 0;
         // pick a new random waypoint around the player
         this.goal.x = (short)(this.player.x - 80 + GameData.random(160));
         this.goal.y = (short)(this.player.y - 80 + GameData.random(160));
         this.movement.target = this.goal;
      }

      this.x = (short)this.movement.x;
      this.y = (short)this.movement.y;
      this.segment = this.movement.headingBucket / 2;
      // Uses the direction from trail point 11 toward point 9 before this frame's shift. The y
      // difference is negated so that up on screen counts as positive for atan2.
      this.frame = Missile.indexForAngle(MathUtil.atan2(this.trailX[9] - this.trailX[11], -(this.trailY[9] - this.trailY[11]))) / 2;
      // The trail shifts only on even frames, so point 11 lags about 22 frames (11 shifts of 2
      // frames) behind the head.
      if (GameMain.frameCount % 2 == 0) {
         for(int i = this.trailX.length - 1; i > 0; --i) {
            this.trailX[i] = this.trailX[i - 1];
            this.trailY[i] = this.trailY[i - 1];
         }

         this.trailX[0] = this.x;
         this.trailY[0] = this.y;
      }

      // The attack check runs once every 20 frames, on frames 10, 30, 50 and so on.
      if (GameMain.frameCount % 20 == 10) {
         // Both distances are measured to the drawn height, 50 pixels above the ground points: one
         // to trail point 2 and one to the head's draw point.
         int tailDistance = MathUtil.distance(this.player.x, this.player.y, this.trailX[2], this.trailY[2] - 50);
         int headDistance = MathUtil.distance(this.player.x, this.player.y, this.x + this.headOffsetX[this.segment], this.y + this.headOffsetY[this.segment] - 50);
         int tailAngle = MathUtil.atan2(this.player.x - this.trailX[2], -(this.player.y - (this.trailY[2] - 50)));
         int headAngle = MathUtil.atan2(this.player.x - (this.x + this.headOffsetX[this.segment]), -(this.player.y - (this.y + this.headOffsetY[this.segment] - 50)));
         // shoot from the head when the player is in front of it
         if (tailDistance > headDistance && MathUtil.abs(tailAngle - headAngle) < 50) {
            // The angle points from the head toward trail point 2. Multiplying by -10 moves the
            // start point to the far side of the head, away from the body. The products are
            // shifted right by 10, which divides by 1024.
            int angle = MathUtil.atan2(this.trailX[2] - (this.x + this.headOffsetX[this.segment]), -(this.trailY[2] - 50 - (this.y + this.headOffsetY[this.segment] - 50)));
            int offsetX = MathUtil.cos(angle) * -10 >> 10;
            int offsetY = -(MathUtil.sin(angle) * -10) >> 10;
            Camera.playEffect(4, this, this.player, this.x + this.headOffsetX[this.segment] + offsetX, this.y + this.headOffsetY[this.segment] - 50 + offsetY, 0, (byte)0, angle);
         }
      }

   }

   /**
    * Draws frame 5 at trail points 0 to 10, 50 pixels up. Point 11 is left to the tail sprite.
    */
   private void drawTrail(Graphics graphics) {
      for(int i = 0; i < this.trailX.length - 1; ++i) {
         graphics.drawRegion(dragonSheet, spriteTable.srcX[5], spriteTable.srcY[5], spriteTable.frameWidth[5], spriteTable.frameHeight[5], 0, this.trailX[i], this.trailY[i] - 50, Graphics.HCENTER | Graphics.VCENTER);
      }

   }

   /**
    * Chooses the body frame and transform by segment and draws it at the head offset, 50 pixels
    * up.
    */
   private void drawBody(Graphics graphics) {
      graphics.drawRegion(dragonSheet, spriteTable.srcX[this.bodyFrames[this.segment]], spriteTable.srcY[this.bodyFrames[this.segment]], spriteTable.frameWidth[this.bodyFrames[this.segment]], spriteTable.frameHeight[this.bodyFrames[this.segment]], this.bodyTransforms[this.segment], this.x + this.headOffsetX[this.segment], this.y + this.headOffsetY[this.segment] - 50, Graphics.HCENTER | Graphics.VCENTER);
   }
}
