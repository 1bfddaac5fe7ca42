/*
 * Drives one monster on the client: it loads its sprite sheets and type data lazily, runs a small
 * state machine each tick, and paints itself. tick advances the animation frame, requests missing
 * type data or actor info from the server on timers, applies pending health changes, and then
 * handles the current state: wandering from idle, walking a path or chasing, attacking, dying,
 * being removed, or respawning. setItems starts an attack by storing the list of targets and a
 * normalised attack mode. tick then fires effects or area strikes on chosen animation frames and
 * returns to idle at the end of the animation. setPosition feeds path moves, and faceTarget and
 * chooseFrameState pick the sheet and mirroring that paint uses.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Monster extends MonsterActor {
   /**
    * Sprite sheets for this monster's type; empty until GameData knows the type, and refetched by
    * tick.
    */
   private Vector frames;
   /**
    * The type index given at construction; only the 95 to 112 range check reads it, while the rest
    * of the code uses the inherited typeId.
    */
   private short initialType;
   /**
    * Actors hit by the current attack, stored as the caller's own Vector by setItems; several
    * attack branches consume it front first.
    */
   private Vector pendingTargets;
   /**
    * Index into frames used by paint, and into the type's images.
    */
   private byte sheetIndex;
   /**
    * Transform passed to SpriteSheet.draw; it is 2 when the sprite should face the other way,
    * otherwise 0.
    */
   private byte sheetTransform;
   /**
    * Attack mode chosen by setItems; 0 to 2 select per-type attacks, and higher values select the
    * extra effects in tick.
    */
   private byte mode;
   private byte[] shotBaseY;
   private byte[] slotY;
   private byte[] slotX;
   private byte[] shotBaseX;

   /**
    * Starts idle with a random heading and idle time, and takes the sprite sheets only if the type
    * is already loaded.
    */
   public Monster(int typeIndex) {
      this.frames = new Vector();
      this.pendingTargets = new Vector();
      this.sheetIndex = (byte)0;
      this.sheetTransform = (byte)0;
      // shotBaseX and shotBaseY are indexed by heading 0 to 3. slotX and slotY hold nine entries,
      // but the loops read only 0 to 7. For example, slot 5 adds (20, 20) and slot 1 adds (20, 0).
      byte[] shotOffsets = new byte[4];
      shotOffsets[0] = -2;
      shotOffsets[1] = 2;
      shotOffsets[2] = -8;
      shotOffsets[3] = 8;
      this.shotBaseX = shotOffsets;
      shotOffsets = new byte[4];
      shotOffsets[0] = -10;
      shotOffsets[1] = -30;
      shotOffsets[2] = -10;
      shotOffsets[3] = -10;
      this.shotBaseY = shotOffsets;
      shotOffsets = new byte[9];
      shotOffsets[1] = 20;
      shotOffsets[2] = 20;
      shotOffsets[5] = 20;
      shotOffsets[6] = 20;
      shotOffsets[7] = 20;
      shotOffsets[8] = 20;
      this.slotX = shotOffsets;
      shotOffsets = new byte[9];
      shotOffsets[3] = 20;
      shotOffsets[4] = 20;
      shotOffsets[5] = 20;
      shotOffsets[6] = 20;
      shotOffsets[7] = 20;
      shotOffsets[8] = 20;
      this.slotY = shotOffsets;
      this.airborne = false;

      // The heading is 0 to 3; the wander code treats 0 as down, 1 as up, 2 as left and 3 as
      // right.
      super.facing = ((byte)Actor.random.nextInt(4));
      this.idleLimit = GameData.randomIdleTime();

      this.state = STATE_IDLE;
      this.idleTicks = 0;
      this.velY = 0;
      this.velX = 0;
      this.stateTimer = 0;
      this.initialType = ((short)typeIndex);

      // Frames stay empty while the type is unknown. tick fetches them again later.
      if (GameData.sprites[typeIndex] != null)
      {
         this.frames = GameData.sprites[typeIndex].getSpriteSheets();
      }
   }

   /**
    * Draws nothing until sheets are loaded; otherwise it draws back sprites, then the body frame
    * for the current state, then front sprites, all at the monster's position.
    */
   public final void paint(Graphics graphics)
   {
      if (this.frames.size() == 0) {
         return;
      }
      SpriteSheet sheet;
      // sheetIndex selects the sheet. chooseFrameState assigns sheetIndex 2 only when more than two sheets
      // exist.
      if ((sheet = (SpriteSheet)this.frames.elementAt(this.sheetIndex)) != null)
      {
         if (this.backSprites != null) {
            int j = 0;
            while (j < this.backSprites.size())
            {
               ((AnimatedSprite)this.backSprites.elementAt(j)).drawFrame(graphics, this.x, this.y);
               j++;
            }
         }
         // The image comes from GameData.sprites[typeId] at sheetIndex, so the type entry must
         // exist once frames are non-empty.
         sheet.draw(graphics, sheet.getFrame(this.frame, this.state), this.x, this.y, this.sheetTransform, GameData.sprites[this.typeId].getImage(this.sheetIndex));
         if (this.frontSprites != null)
         {
            int i = 0;
            while (i < this.frontSprites.size())
            {
               ((AnimatedSprite)this.frontSprites.elementAt(i)).drawFrame(graphics, this.x, this.y);
               i++;
            }
         }
      }
   }

   /**
    * Monsters draw no shadow.
    */
   public final void drawShadow(Graphics graphics, int portraitX)
   {
   }

   public final void paintOverlay(Graphics graphics)
   {
      super.paintOverlay(graphics);
   }

   /**
    * sheetIndex is 1 when the target is above (smaller y), otherwise 0. sheetTransform is 0 when the target
    * is to the left, otherwise 2. chooseFrameState may then override both from the heading.
    */
   private void faceTarget(Actor target)
   {
      this.sheetIndex = (byte)(this.y > target.y ? 1 : 0);
      this.sheetTransform = (byte)(this.x - target.x > 0 ? 0 : 2);
      super.facing = Geometry.directionBetween(this, target);
      chooseFrameState();
   }

   /**
    * Runs once per game tick. The order matters: the frame is advanced before the state handlers
    * compare it with hit and end frames, and health changes are applied before the state switch.
    */
   public final void tick()
   {
      beginUpdate();

      SpriteSheet sheet = null;
      if (this.frames.size() > 0)
      {
         // The frame count always comes from sheet 0's animation for the current state. For
         // example, with 10 frames, frame 9 wraps to 0.
         sheet = (SpriteSheet)this.frames.elementAt(0);
         this.frame = ((byte)((this.frame + 1) % sheet.getAnimation(this.state).frameSequence.length));

         if ((this.done) || (this.hp <= 0))
         {
            // A dead or finished monster switches to respawn only when respawnDelay is not -1, and
            // only once.
            if ((this.respawnDelay != -1) && (this.state != STATE_RESPAWN))
            {
               this.state = STATE_RESPAWN;
            }
         }
      }
      else
      {
         if (GameData.sprites[this.typeId] != null)
         {
            this.frames = GameData.sprites[this.typeId].getSpriteSheets();
         }
      }

      // Monsters not created from a spawn refresh their info from the server at most every 15
      // seconds.
      if (!this.fromSpawn)
      {
         if (System.currentTimeMillis() - super.lastRefresh > 15000L)
         {
            super.lastRefresh = System.currentTimeMillis();
            EventSender.getInstance().requestActorInfo(this.id);
         }
      }
      if (GameData.sprites != null)
      {
         if (GameData.sprites[this.typeId] == null)
         {
            // the monster type is not known yet: ask the server again at most every 10 seconds
            if ((!this.loaded) && (System.currentTimeMillis() > super.retryAt))
            {
               this.loaded = false;
               EventSender.getInstance().requestSprite(this.typeId);
               super.retryAt = (System.currentTimeMillis() + 10000L);
            }
         }
         else if (!this.loaded)
         {
            setMaxHealth(this.typeId);
            this.loaded = true;
            this.speed = GameData.sprites[this.typeId].speed;
            this.reach = GameData.sprites[this.typeId].reach;
            if (GameData.sprites[this.typeId].image == null) {
               GameData.sprites[this.typeId].load();
            }
         }
      }
      // Stun ends on the first tick after stunUntil.
      if ((this.stunned) && (System.currentTimeMillis() > this.stunUntil))
      {
         this.stunned = false;
      }
      updateTimers();
      // When hpTimer reaches zero, maxHp is applied. Negative values clamp to 0, and hp is
      // lowered to maxHp but never raised, except that maxHp 0 always sets hp to 0. For example,
      // hp 50 and maxHp 30 gives 30, while hp 20 and maxHp 30 stays 20.
      if (this.hpTimer > 0)
      {
         this.hpTimer = ((byte)(this.hpTimer - 1));
         if (this.hpTimer == 0)
         {
            if (this.maxHp < 0) {
               this.maxHp = 0;
            }
            if ((this.hp > this.maxHp) || (this.maxHp == 0)) {
               this.hp = this.maxHp;
            }
            if (this.hp == 0)
            {
               this.state = STATE_DEAD;
            }
         }
      }
      updateAnimation();
      switch (this.state)
      {
         // The monster idles until idleTicks passes idleLimit, and only while it has no path; then
         // it picks a random direction and starts moving.
         case STATE_IDLE:
            this.idleTicks += 1;
            if ((this.idleTicks > this.idleLimit) && (this.pathIndex == -1))
            {
               // The wander box is spawnX/spawnY ± wanderRange. For example, 100 with range 64
               // gives 36..164.
               short minX = (short)(this.spawnX - this.wanderRange);
               short maxX = (short)(this.spawnX + this.wanderRange);
               short minY = (short)(this.spawnY - this.wanderRange);
               short maxY = (short)(this.spawnY + this.wanderRange);
               byte dir = (byte)Actor.random.nextInt(4);

               // do not wander in the same direction twice in a row
               if ((this.lastDir != -100) && (this.lastDir == dir))
               {
                  switch (dir)
                  {
                     case 2:
                        dir = 3;
                        break;
                     case 3:
                        dir = 2;
                        break;
                     case 1:
                        dir = 0;
                        break;
                     case 0:
                        dir = 1;
                  }
               }
               // turn around when close to the edge of the wander area
               switch (dir)
               {
                  case 2:
                     this.dx = ((byte)(-this.speed));
                     this.dy = 0;
                     // Within 32 pixels of an edge, move the other way. For example, x 50 with
                     // minX 36 heads right instead.
                     if (Math.abs(this.x - minX) < 32)
                     {
                        dir = 3;
                        this.dx = ((byte)this.speed);
                     }
                     break;
                  case 3:
                     this.dx = ((byte)this.speed);
                     this.dy = 0;
                     if (Math.abs(this.x - maxX) < 32)
                     {
                        dir = 2;
                        this.dx = ((byte)(-this.speed));
                     }
                     break;
                  case 1:
                     this.dx = 0;
                     this.dy = ((byte)(-this.speed));
                     if (Math.abs(this.y - minY) < 32)
                     {
                        dir = 0;
                        this.dy = ((byte)this.speed);
                     }
                     break;
                  case 0:
                     this.dx = 0;
                     this.dy = ((byte)this.speed);
                     if (Math.abs(this.y - maxY) < 32)
                     {
                        dir = 1;
                        this.dy = ((byte)(-this.speed));
                     }
                     break;
               }

               // The final direction also becomes the heading and is kept for the next wander
               // choice only through lastDir, which is set when a chase ends.
               super.facing = dir;
               this.state = STATE_MOVE;
               this.idleTicks = 0;
            }
            break;
         case STATE_MOVE:
         case STATE_FOLLOW:
         case STATE_RETURN:
            // busy skips all movement for this tick.
            if (!this.busy)
            {
               // An active path always wins. Without one, state 7 walks to spawnX/spawnY, state
               // 2 keeps stepping, and only state 6 reaches the target checks.
               if (this.pathIndex >= 0)
               {
                  stepTowardTarget();
               }
               else if (this.state == STATE_RETURN)
               {
                  moveToward(this.spawnX, this.spawnY);
               }
               else if (this.state == STATE_MOVE)
               {
                  stepTowardTarget();
               }
               else if (this.target == null)
               {
                  // With no target, the chase ends: motion is cleared, a new idle time is drawn,
                  // and the heading is remembered so the next wander will not repeat it.
                  this.velY = (this.velX = 0);
                  this.stateTimer = 0;
                  this.state = STATE_IDLE;
                  this.idleLimit = GameData.randomIdleTime();
                  this.dy = (this.dx = 0);
                  this.lastDir = super.facing;
               }
               else if ((Math.abs(this.x - this.target.x) <= this.chaseRadius)
                     && (Math.abs(this.y - this.target.y) <= this.chaseRadius))
               {
                  // close enough to the target: stop moving
                  this.dy = (this.dx = 0);
               }
               else
               {
                  // The chase point is the target's position shifted by offsetX and offsetY.
                  moveToward(this.target.x + this.offsetX, this.target.y + this.offsetY);
               }
            }
            break;
         case STATE_ACT:
            // Without a loaded sheet, no attack runs and the state stays as it is.
            if (sheet != null)
            {
               if (this.typeId == 117)
               {
                  // One pending target is handled per hit frame, the frame 7 before the end; for
                  // example, with 12 frames, the hit lands on frame 5, and the next target waits
                  // for the next loop through the animation.
                  if (this.pendingTargets.size() > 0)
                  {
                     Actor target = (Actor)this.pendingTargets.elementAt(0);
                     faceTarget(target);
                     if (this.frame == sheet.getAnimation(this.state).frameSequence.length - 7)
                     {
                        if (this.mode == 1)
                        {
                           Camera.playEffect(7, this, target, this.x, this.y, target.damage, (byte)0, 18);
                        }
                        else
                        {
                           // The blast is given the whole list, but only the first entry is
                           // removed afterwards.
                           Camera.blastArea(this.x, this.y, this.pendingTargets);
                        }
                        this.pendingTargets.removeElementAt(0);
                     }
                  }
                  // The attack ends only when every target has been handled and the last frame is
                  // reached.
                  if ((this.pendingTargets.size() == 0) && (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1))
                  {
                     this.state = STATE_IDLE;
                  }
               }
               else if (this.typeId == 116)
               {
                  if (this.pendingTargets.size() > 0)
                  {
                     Actor target = (Actor)this.pendingTargets.elementAt(0);
                     faceTarget(target);
                     if (this.frame == sheet.getAnimation(this.state).frameSequence.length - 7)
                     {
                        target.flashHit();
                        if (this.mode == 1)
                        {
                           Camera.playEffect(9, this, target, this.x, this.y, target.damage, (byte)0);
                        }
                        else if (this.mode == 0)
                        {
                           int j = 0;
                           while (j < 8)
                           {
                              // Each shot starts at the heading offset plus slot j. For example,
                              // heading 1 and slot 5 gives x+22, y-10.
                              Camera.playEffect(10, this, target, this.x + this.shotBaseX[super.facing] + this.slotX[j], this.y + this.shotBaseY[super.facing] + this.slotY[j], target.damage, (byte)0, HitSkill.angleTable[super.facing][j]);
                              j++;
                           }
                        }
                        else
                        {
                           // Any other mode shows a damage popup; setItems keeps mode 2 only for
                           // type 116, so this is where it lands.
                           DamagePopup popup = new DamagePopup(target.x, target.y, target.damage);
                           EffectManager.overlayEffects.addElement(popup);
                        }
                        this.pendingTargets.removeElementAt(0);
                     }
                  }
                  if ((this.pendingTargets.size() == 0) && (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1)) {
                     this.state = STATE_IDLE;
                  }
               }
               else if (!((this.initialType >= 95) && (this.initialType <= 112)) && ((this.mode == 0) || (this.mode == 2)))
               {
                  faceTarget((Actor)this.pendingTargets.elementAt(0));
                  if ((this.frame == sheet.getAnimation(this.state).frameSequence.length - 7) && (super.facing != 2))
                  {
                     if (super.facing == 3) {
                        Camera.strikeArea(this.x + 50, this.y, this.pendingTargets);
                     } else if (super.facing == 1) {
                        Camera.strikeArea(this.x, this.y - 50, this.pendingTargets);
                     } else if (super.facing == 0) {
                        Camera.strikeArea(this.x, this.y + 50, this.pendingTargets);
                     }
                  }
                  if (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1)
                  {
                     this.state = STATE_IDLE;
                  }
               }
               else if (this.mode == 1)
               {
                  if (this.pendingTargets.size() > 0)
                  {
                     Actor target = (Actor)this.pendingTargets.elementAt(0);
                     faceTarget(target);
                     if (this.frame == sheet.getAnimation(this.state).frameSequence.length - 7)
                     {
                        target.flashHit();
                        if (this.typeId == 115)
                        {
                           Camera.playEffect(14, this, target, this.x, this.y - 15, target.damage, (byte)0, 14);
                        }
                        else
                        {
                           Camera.playEffect(13, this, target, this.x, this.y - 15, target.damage, (byte)0, 13);
                        }
                        this.pendingTargets.removeElementAt(0);
                     }
                  }
                  if ((this.pendingTargets.size() == 0) && (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1)) {
                     this.state = STATE_IDLE;
                  }
               }

               // attack modes above 2 apply on top of the per-type attacks
               byte currentMode = this.mode;
               if ((this.pendingTargets.size() > 0) && (currentMode > 2))
               {
                  Actor first = (Actor)this.pendingTargets.elementAt(0);
                  faceTarget(first);
                  // Cases 3 and default wait for the hit frame; cases 4 to 11 have no frame check,
                  // so they run on every tick while targets remain, and none of them removes a
                  // target.
                  switch (currentMode)
                  {
                     case 3:
                        if ((this.frame == sheet.getAnimation(this.state).frameSequence.length - 7) && (super.facing != 2))
                        {
                           if (super.facing == 3) {
                              Camera.strikeArea(this.x + 50, this.y, this.pendingTargets);
                           } else if (super.facing == 1) {
                              Camera.strikeArea(this.x, this.y - 50, this.pendingTargets);
                           } else if (super.facing == 0) {
                              Camera.strikeArea(this.x, this.y + 50, this.pendingTargets);
                           }
                        }
                        if (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1)
                        {
                           this.state = STATE_IDLE;
                        }
                        break;
                     case 4:
                        Camera.playEffect(9, this, first, this.x, this.y, first.damage, (byte)0);
                        break;
                     case 5:
                     {
                        DamagePopup popup = new DamagePopup(first.x, first.y, first.damage);
                        EffectManager.overlayEffects.addElement(popup);
                        break;
                     }
                     case 6:
                     {
                        int j = 0;
                        while (j < 8)
                        {
                           Camera.playEffect(10, this, first, this.x + this.shotBaseX[super.facing] + this.slotX[j], this.y + this.shotBaseY[super.facing] + this.slotY[j], first.damage, (byte)0, HitSkill.angleTable[super.facing][j]);
                           j++;
                        }
                        break;
                     }
                     case 7:
                        Camera.playEffect(7, this, first, this.x, this.y, first.damage, (byte)0, 18);
                        break;
                     case 8:
                        Camera.blastArea(this.x, this.y, this.pendingTargets);
                        break;
                     case 9:
                     {
                        int j = 0;
                        while (j < this.pendingTargets.size())
                        {
                           Actor other = (Actor)this.pendingTargets.elementAt(j);
                           BurstEffect burst = new BurstEffect(other.x, other.y, other.damage);
                           EffectManager.overlayEffects.addElement(burst);
                           j++;
                        }
                        break;
                     }
                     case 10:
                     {
                        int j = 0;
                        while (j < this.pendingTargets.size())
                        {
                           Actor other = (Actor)this.pendingTargets.elementAt(j);
                           // Each target gets three effects from points left of and above the
                           // monster, at (-20, -50), (0, -30) and (-20, -10), and is then shaken.
                           Camera.playEffect(7, this, other, this.x - 20, this.y - 50, other.damage, (byte)2, 8);
                           Camera.playEffect(7, this, other, this.x, this.y - 30, other.damage, (byte)2, 8);
                           Camera.playEffect(7, this, other, this.x - 20, this.y - 10, other.damage, (byte)2, 8);
                           other.shake();
                           j++;
                        }
                        break;
                     }
                     case 11:
                     {
                        int j = 0;
                        while (j < this.pendingTargets.size())
                        {
                           Camera.applyHit(this, (Actor)this.pendingTargets.elementAt(j));
                           j++;
                        }
                        break;
                     }
                     default:
                        if ((this.frame == sheet.getAnimation(this.state).frameSequence.length - 7) && (super.facing != 2))
                        {
                           if (super.facing == 3) {
                              Camera.strikeArea(this.x + 50, this.y, this.pendingTargets);
                           } else if (super.facing == 1) {
                              Camera.strikeArea(this.x, this.y - 50, this.pendingTargets);
                           } else if (super.facing == 0) {
                              Camera.strikeArea(this.x, this.y + 50, this.pendingTargets);
                           }
                        }
                        if (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1)
                        {
                           this.state = STATE_IDLE;
                        }
                        break;
                  }
                  if ((this.pendingTargets.size() == 0) && (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1))
                  {
                     this.state = STATE_IDLE;
                  }
               }
            }
            break;
         case STATE_DEAD:
            // A death animation returns to idle after its last frame; switching to respawn happens
            // earlier in tick, when hp is 0 or less.
            if ((sheet != null) && (this.frame == sheet.getAnimation(this.state).frameSequence.length - 1))
            {
               this.state = STATE_IDLE;
            }
            break;
         case STATE_JUMP:
            // The monster is marked done and removed from the world's monster list in the same
            // tick.
            this.done = true;
            this.frame = 0;
            GameMain.world.monsters.removeElement(this);
            break;
         case STATE_RESPAWN:
            // A respawning monster loses focus only while the player's state is 0.
            if ((GameMain.world.focus != null) && (GameMain.world.focus == this))
            {
               if (GameMain.world.player.state == 0) {
                  GameMain.world.focus = null;
               }
            }
            // respawn at the spawn point once the cooldown is over
            if (this.cooldownEnd - System.currentTimeMillis() < 0L)
            {
               this.done = false;
               this.airborne = false;
               super.facing = ((byte)Actor.random.nextInt(4));
               this.idleLimit = GameData.randomIdleTime();
               this.state = STATE_IDLE;
               this.idleTicks = 0;
               this.velY = (this.velX = 0);
               this.stateTimer = 0;
               this.x = (this.homeX = this.spawnX);
               this.y = (this.homeY = this.spawnY);
               this.hp = this.startHp;
               GameMain.world.markPosition(this.x, this.y);
               this.cooldownEnd = (System.currentTimeMillis() + this.respawnDelay);
            }
            break;
         default:
            break;
      }
      // expireAt is compared with the current time in seconds, not milliseconds; when it has
      // passed, an airborne monster marks its position and stops.
      if ((this.airborne) && (this.expireAt - System.currentTimeMillis() / 1000L <= 0L) && (!this.done))
      {
         GameMain.world.markPosition(this.x, this.y);
         this.done = true;
         this.moving = false;
      }
      // A monster with no health is never kept as the world's focus.
      if ((this.hp <= 0) && (GameMain.world.focus != null) && (GameMain.world.focus == this)) {
         GameMain.world.focus = null;
      }
   }

   /**
    * Starts an attack: mode 2 is kept only for type 116; type 113 maps it to 1 and other types map
    * it to 0. For example, type 40 with mode 2 gets mode 0. The frame is reset to 0, so the hit
    * frame comes later in the animation.
    */
   public final void setItems(Vector targets, byte attackMode)
   {
      if ((this.typeId != 116) && (attackMode == 2))
      {
         if (this.typeId == 113) {
            attackMode = 1;
         } else {
            attackMode = 0;
         }
      }
      this.pendingTargets = targets;
      this.state = STATE_ACT;
      this.velY = (this.velX = 0);
      this.stateTimer = 0;
      this.frame = 0;
      this.mode = attackMode;
   }

   /**
    * Only takes effect while the monster follows a path (pathIndex 0 or more); other position
    * updates are ignored.
    */
   public final void setPosition(short x, short y)
   {
      if (this.pathIndex >= 0)
      {
         // Outside an attack, a position equal to the current one just makes the monster idle.
         if ((this.state != STATE_ACT) && (this.x == x) && (this.y == y))
         {
            this.state = STATE_IDLE;
            return;
         }
         // The new point is stored as homeX and homeY, and the sheet is chosen by comparing the
         // current position with it, in the same way faceTarget does.
         this.homeX = x;
         this.homeY = y;
         this.sheetIndex = ((byte)(this.y > y ? 1 : 0));
         this.sheetTransform = ((byte)(this.x - x > 0 ? 0 : 2));
         chooseFrameState();
         if (this.state != STATE_ACT) {
            this.state = STATE_MOVE;
         }
         if ((this.state != STATE_ACT) && (this.x == this.homeX) && (this.y == this.homeY))
         {
            this.state = STATE_IDLE;
            return;
         }
      }
   }

   /**
    * Only with more than two sheets: heading 3 uses sheet 0 mirrored (sheetTransform 2), heading 2 uses
    * sheet 0, heading 0 uses sheet 1, heading 1 uses sheet 2.
    */
   private void chooseFrameState()
   {
      if (this.frames.size() > 2)
      {
         this.sheetTransform = 0;
         if (super.facing == 3)
         {
            this.sheetTransform = 2;
            this.sheetIndex = 0;
         }
         else if (super.facing == 2)
         {
            this.sheetIndex = 0;
         }
         else if (super.facing == 0)
         {
            this.sheetIndex = 1;
         }
         else if (super.facing == 1)
         {
            this.sheetIndex = 2;
         }
      }
   }
}
