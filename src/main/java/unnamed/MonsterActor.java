/*
 * Runs one non-player monster. Each tick first syncs speed and reach from its shared sprite record
 * in GameData.sprites, asking EventSender for the record while it is missing. It then advances
 * timers, effects and base state, and steps a state machine over idle, wandering, following,
 * returning, acting, dying, knockback jump and respawn. Idle picks a random direction inside a
 * square of wanderRange around the spawn point. stepTowardTarget and moveToward move one speed
 * step per tick and drop back to idle on arrival. setPosition, followTarget, stopFollowing,
 * launch, pause and the owner and item setters switch states from outside, and paint and
 * drawShadow render the row chosen from frameTable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Monster actor driven by a per-tick state machine in tick. Direction 0 moves down (+y), 1 up,
 * 2 left (-x) and 3 right, matching the second index of frameTable.
 */
public class MonsterActor
        extends Actor {

   /**
    * When true, the jump state leaves the position unchanged, applyKnockback does nothing, and
    * initFromSpawn places the actor on the spawn point instead of setting its home.
    */
   public boolean frozen = false;
   /**
    * The actor chased in STATE_FOLLOW; a null target sends a following actor back to idle on its
    * next movable tick.
    */
   public Actor target;
   // [frameSet][direction][animRow] -> frame row in the sprite sheet
   public static final byte[][][] frameTable = new byte[][][]{{{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}}, {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}}, {{0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}}, {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}}, {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}};
   /**
    * No constant has the value 1; the switch in tick does nothing for a state it does not list.
    */
   public static final int STATE_IDLE = 0;
   public static final int STATE_MOVE = 2;
   public static final int STATE_ACT = 3;
   public static final int STATE_DEAD = 4;
   public static final int STATE_JUMP = 5;
   public static final int STATE_FOLLOW = 6;
   public static final int STATE_RETURN = 7;
   public static final int STATE_RESPAWN = 8;
   /**
    * Run through perform(this) on each STATE_ACT tick; set by setOwner and by setItems.
    */
   public ActionNode behavior;
   /**
    * The owner actor passed to setOwner.
    */
   public Actor leader;
   /**
    * -1 means free wandering. Any value of 0 or more makes MOVE, FOLLOW and RETURN all walk to
    * homeX/homeY, lets setPosition take effect, and keeps idle from starting a wander.
    */
   public int pathIndex = -1;
   /**
    * homeX/homeY is the walk target used while pathIndex >= 0 and is reset to the spawn point on
    * respawn; velX/velY hold the jump push, halved each jump tick.
    */
   public short homeX, homeY, stateTimer, velX, velY, typeId;
   /**
    * Time in milliseconds before which tick will not ask for a missing sprite again.
    */
   long retryAt;
   /**
    * Set on every jump tick; if it is still set once expireAt has passed, tick finishes the actor.
    */
   public boolean airborne;
   /**
    * Fixed offset from the target while following, so that several followers of one target stand
    * apart.
    */
   int offsetX, offsetY;
   /**
    * Maps iconIndex to a 16-pixel column of GameData.icons; for example iconIndex 1 gives entry 4,
    * a source x of 64.
    */
   byte[] frameIndices = new byte[]{1, 4, 0, 2, 3};
   boolean loaded = false;
   /**
    * expireAt is in seconds, because it is compared with currentTimeMillis / 1000, while
    * cooldownEnd is in milliseconds.
    */
   long expireAt, cooldownEnd;
   /**
    * idleTicks counts ticks spent idle, and a wander starts once it passes idleLimit.
    */
   int idleTicks,
           idleLimit;
   /**
    * -100 marks that there is no previous walking direction yet.
    */
   short lastDir = -100;
   /**
    * Per-tick wander step, chosen when the actor leaves idle and zeroed whenever it stops.
    */
   byte dx, dy;
   /**
    * Half the side of the square around the spawn point that bounds wandering.
    */
   public short wanderRange = 60;
   /**
    * Set by initFromSpawn. While false, tick asks for this actor's info every 15 seconds.
    */
   public boolean fromSpawn = false;
   public long lastRefresh = System.currentTimeMillis();
   /**
    * The follower stops once it is within this distance of the target on both axes. initFromSpawn
    * sets it to 6..15.
    */
   int chaseRadius = 12;
   public int cargo = 0;

   /**
    * Starts idle with a random facing and a random wait before the first wander.
    */
   public MonsterActor() {
      this.airborne = false;
      this.facing = (byte) random.nextInt(4);
      this.idleLimit = GameData.randomIdleTime();
      this.state = STATE_IDLE;
      this.idleTicks = 0;
      this.velY = 0;
      this.velX = 0;
      this.stateTimer = 0;
   }

   /**
    * Returns an empty string while the sprite table or this type's entry is absent.
    */
   public final String getName() {
      return GameData.sprites == null ? ""
              : GameData.sprites[this.typeId] == null ? ""
              : GameData.sprites[this.typeId].name;
   }

   /**
    * An empty SpriteData is stored before the request, so later calls, and tick, see a non-null
    * entry and do not ask again. Nothing happens while the table itself is null.
    */
   public final void setTypeId(short newTypeId) {
      this.typeId = newTypeId;
      if (GameData.sprites != null && GameData.sprites[newTypeId] == null) {
         GameData.sprites[newTypeId] = new SpriteData();
         EventSender.getInstance().requestSprite(this.typeId);
      }

      // The earliest time tick may request the sprite again, 10 seconds from now.
      this.retryAt = System.currentTimeMillis() + 10000L;
   }

   public final void stopFollowing() {
      this.target = null;
      if (this.state != STATE_JUMP) {
         this.state = STATE_RETURN;
      }

   }

   public final void followTarget(Actor newTarget) {
      this.target = newTarget;
      this.state = STATE_FOLLOW;
   }

   public final void onDefault() {
   }

   /**
    * Draws only when on screen, with 30 extra pixels allowed below the screen. Hidden actors skip
    * their own layers, but super.paint still runs. The order is back sprites, shadow, body,
    * effects, front sprites, then the base layer.
    */
   @Override
   public void paint(Graphics graphics) {
      boolean visible = this.x >= Camera.x && this.x <= Camera.x + GameMain.screenWidth
              && this.y >= Camera.y && this.y <= Camera.y + GameMain.screenHeight + 30;

      if (visible && this.state != STATE_RESPAWN && super.hp > 0) {
         if (!super.hidden) {
            // A lifted actor always shows animation row 3.
            if (super.heightOffset != 0) {
               this.frame = 3;
            }

            if (GameData.sprites[this.typeId] != null) {
               // Example: frameSet 1, facing 2 (left), frame 1 gives row 1, because that set
               // reuses the down rows for left.
               byte frame = frameTable[GameData.sprites[this.typeId].frameSet][this.facing][this.frame];
               // The shadow sits at the actor's point until the sprite image has loaded and its
               // offsets are known.
               byte shadowX = 0;
               byte shadowY = 0;
               if (GameData.sprites[this.typeId].image != null) {
                  shadowX = GameData.sprites[this.typeId].imgX;
                  shadowY = GameData.sprites[this.typeId].imgY;
               }

               if (this.backSprites != null) {
                  for (int i = 0; i < this.backSprites.size(); ++i) {
                     AnimatedSprite aura = (AnimatedSprite) this.backSprites.elementAt(i);
                     aura.drawFrame(graphics, this.x, this.y);
                  }
               }

               // The shadow is centered and drawn before the body, so the body covers it.
               graphics.drawImage(GameData.shadowImage, this.x + shadowX, this.y + shadowY, Graphics.HCENTER | Graphics.VCENTER);
               GameData.sprites[this.typeId].draw(graphics, this.x + this.drawOffsetX, this.y + this.drawOffsetY + this.bobOffset + super.heightOffset, frame);
            }

            for (int i = 0; i < this.effects.size(); ++i) {
               ((Effect) this.effects.elementAt(i)).paint(graphics);
            }

            if (this.frontSprites != null) {
               for (int i = 0; i < this.frontSprites.size(); ++i) {
                  AnimatedSprite overlay = (AnimatedSprite) this.frontSprites.elementAt(i);
                  overlay.drawFrame(graphics, this.x, this.y);
               }
            }
         }

         super.paint(graphics);
      }
   }

   @Override
   public void drawShadow(Graphics graphics, int portraitX) {
      if (super.heightOffset != 0) {
         this.frame = 3;
      }

      try {
         byte frame = frameTable[GameData.sprites[this.typeId].frameSet][0][this.frame];
         graphics.drawRegion(GameData.sprites[this.typeId].image, 0, frame * GameData.sprites[this.typeId].frameHeight, GameData.sprites[this.typeId].frameWidth, GameData.sprites[this.typeId].frameHeight, 0, portraitX - GameData.sprites[this.typeId].offsetX, 0, 0);
         // Copies the 16x16 icon cell at column frameIndices[iconIndex] to 15 pixels left of
         // portraitX and 23 pixels down.
         graphics.drawRegion(GameData.icons, this.frameIndices[this.iconIndex] * 16, 0, 16, 16, 0, portraitX - 15, 23, Graphics.TOP | Graphics.LEFT);
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Updates each effect once and drops finished ones. A raised effect follows the actor 12 pixels
    * higher.
    */
   public final void updateEffects() {
      for (int i = 0; i < this.effects.size(); ++i) {
         Effect effect;
         (effect = (Effect) this.effects.elementAt(i)).update();
         if (effect.finished) {
            this.effects.removeElementAt(i);
            // Steps back after a removal, so the element that shifted into slot i is not skipped.
            --i;
         } else {
            effect.setPosition(this.x, effect.isRaised() ? this.y - 12 : this.y);
         }
      }

   }

   /**
    * Enters the jump with the given push. If the actor is already airborne, it is finished at once
    * and its position is marked.
    */
   public void launch(int pushX, int pushY) {
      this.state = STATE_JUMP;
      this.stateTimer = 0;
      this.velX = (short) pushX;
      this.velY = (short) pushY;
      if (this.airborne) {
         GameMain.world.markPosition(this.x, this.y);
         this.done = true;
      }

   }

   @Override
   public void tick() {
      // Speed is refreshed every tick, so a sprite record that arrives late takes effect
      // immediately.
      if (GameData.sprites != null && GameData.sprites[this.typeId] != null) this.speed = GameData.sprites[this.typeId].speed;
      // A respawnDelay of -1 keeps a done or dead actor out of the respawn state.
      if ((this.done || super.hp <= 0) && this.respawnDelay != -1 && this.state != STATE_RESPAWN) {
         this.state = STATE_RESPAWN;
      }

      if (!this.fromSpawn && System.currentTimeMillis() - this.lastRefresh > 15000L) {
         this.lastRefresh = System.currentTimeMillis();
         EventSender.getInstance().requestActorInfo(this.id);
      }

      // A missing entry is asked for again at most every 10 seconds. The first tick that finds the
      // entry copies speed and reach and loads its image once.
      if (GameData.sprites != null) {
         if (GameData.sprites[this.typeId] == null) {
            if (!this.loaded && System.currentTimeMillis() > this.retryAt) {
               this.loaded = false;
               EventSender.getInstance().requestSprite(this.typeId);
               this.retryAt = System.currentTimeMillis() + 10000L;
            }
         } else if (!this.loaded) {
            this.setTypeId(this.typeId);
            this.loaded = true;
            this.speed = GameData.sprites[this.typeId].speed;
            this.reach = GameData.sprites[this.typeId].reach;
            if (GameData.sprites[this.typeId].image == null) {
               GameData.sprites[this.typeId].load();
            }
         }
      }

      if (this.stunned && System.currentTimeMillis() > this.stunUntil) {
         this.stunned = false;
      }

      // Timers, effects and base tick run before the health clamp and the state switch, so the
      // switch sees this tick's values.
      this.updateTimers();
      this.updateEffects();
      super.tick();
      // When the countdown hits 0, maxHp is raised to at least 0 and hp is clamped to it. For
      // example, setMaxHealth(-5) leaves maxHp and hp at 0 twenty ticks later, and the actor is
      // then dead.
      if (super.hpTimer > 0) {
         --super.hpTimer;
         if (super.hpTimer == 0) {
            if (super.maxHp < 0) {
               super.maxHp = 0;
            }

            if (super.hp > super.maxHp || super.maxHp == 0) {
               super.hp = super.maxHp;
            }

            if (super.hp == 0) {
               this.state = STATE_DEAD;
            }
         }
      }

      this.updateAnimation();
      byte dir;
      short maxX;
      short minY;
      short maxY;
      short minX;
      switch (this.state) {
         case STATE_IDLE:
            this.frame = 0;
            ++this.idleTicks;
            // A wander only starts when no path target is set.
            if (this.idleTicks > this.idleLimit && this.pathIndex == -1) {
               minX = (short) (super.spawnX - this.wanderRange);
               maxX = (short) (super.spawnX + this.wanderRange);
               minY = (short) (super.spawnY - this.wanderRange);
               maxY = (short) (super.spawnY + this.wanderRange);
               dir = (byte) random.nextInt(4);
               // avoid repeating the previous walking direction
               if (this.lastDir != -100 && this.lastDir == dir) {
                  if (dir == 2) {
                     dir = 3;
                  } else if (dir == 3) {
                     dir = 2;
                  } else if (dir == 1) {
                     dir = 0;
                  } else if (dir == 0) {
                     dir = 1;
                  }
               }

               // A direction whose border is within 32 pixels is reversed. For example, spawnX 200
               // and wanderRange 60 give minX 140; at x 160 the distance is 20, so a left move
               // becomes a right move.
               if (dir == 2) {
                  this.dx = (byte) (-this.speed);
                  this.dy = 0;
                  if (Math.abs(this.x - minX) < 32) {
                     dir = 3;
                     this.dx = (byte) this.speed;
                  }
               } else if (dir == 3) {
                  this.dx = (byte) this.speed;
                  this.dy = 0;
                  if (Math.abs(this.x - maxX) < 32) {
                     dir = 2;
                     this.dx = (byte) (-this.speed);
                  }
               } else if (dir == 1) {
                  this.dx = 0;
                  this.dy = (byte) (-this.speed);
                  if (Math.abs(this.y - minY) < 32) {
                     dir = 0;
                     this.dy = (byte) this.speed;
                  }
               } else if (dir == 0) {
                  this.dx = 0;
                  this.dy = (byte) this.speed;
                  if (Math.abs(this.y - maxY) < 32) {
                     dir = 1;
                     this.dy = (byte) (-this.speed);
                  }
               }

               this.facing = dir;
               this.state = STATE_MOVE;
               this.idleTicks = 0;
            }
            break;
         case STATE_MOVE:
         case STATE_FOLLOW:
         case STATE_RETURN:
            // stateTimer cycles 1..6 then 0, which gives frame 0 on 0..2 and frame 1 on 3..6, a
            // 7-tick walk cycle.
            ++this.stateTimer;
            if (this.stateTimer > 6) {
               this.stateTimer = 0;
            }

            if (this.stateTimer > 2) {
               this.frame = 1;
            } else {
               this.frame = 0;
            }

            if (this.canMove()) {
               // A path target takes priority over returning, wandering and following.
               if (this.pathIndex >= 0) {
                  this.stepTowardTarget();
               } else if (this.state == STATE_RETURN) {
                  this.moveToward(super.spawnX, super.spawnY);
               } else if (this.state == STATE_MOVE) {
                  this.stepTowardTarget();
               } else if (this.target == null) {
                  this.velY = this.velX = 0;
                  this.stateTimer = 0;
                  this.state = STATE_IDLE;
                  this.idleLimit = GameData.randomIdleTime();
                  this.dy = this.dx = 0;
                  this.lastDir = this.facing;
               } else if (this.target != null && Math.abs(this.x - this.target.x) <= this.chaseRadius && Math.abs(this.y - this.target.y) <= this.chaseRadius) {
                  this.dy = this.dx = 0;
               } else {
                  // Aims at the target plus this actor's own offset, not at the target itself.
                  this.moveToward(this.target.x + this.offsetX, this.target.y + this.offsetY);
               }
            }
            break;
         case STATE_ACT:
            // The behavior runs on ticks 1 to 6 in this state; on tick 7 the actor switches to
            // wandering.
            this.frame = 2;
            ++this.stateTimer;
            if (this.stateTimer > 6) {
               this.stateTimer = 0;
               this.state = STATE_MOVE;
               break;
            } else {
               if (this.behavior != null) {
                  this.behavior.perform(this);
               }
               break;
            }
         case STATE_DEAD:
            // The position is marked on tick 5, and the actor returns to idle on tick 8.
            this.frame = 3;
            ++this.stateTimer;
            if (this.stateTimer == 5) {
               GameMain.world.markPosition(this.x, this.y);
            }

            if (this.stateTimer > 7) {
               this.stateTimer = 0;
               this.state = STATE_IDLE;
            }
            break;
         case STATE_JUMP:
            // The move halves each tick. A push of 16 moves 16, 8, 4, 2 and 1 pixels, 31 in all.
            this.frame = 3;
            ++this.stateTimer;
            if (!this.frozen) {
               this.x += this.velX;
               this.y += this.velY;
            }

            this.velX = (short) (this.velX >> 1);
            this.velY = (short) (this.velY >> 1);
            // Tick 5 marks the landing spot and starts the respawn cooldown; after tick 7 the
            // actor is done.
            if (this.stateTimer == 5) {
               GameMain.world.markPosition(this.x, this.y);
               this.cooldownEnd = System.currentTimeMillis() + this.respawnDelay;
            }

            this.airborne = true;
            // Renewed on every jump tick, so the timeout below runs 3 seconds after the last one.
            this.expireAt = System.currentTimeMillis() / 1000L + 3L;
            if (this.stateTimer > 7) {
               this.airborne = false;
               this.done = true;
            }
            break;
         case STATE_RESPAWN:
            // Drops the world's focus on this actor while the player's state is 0.
            if (GameMain.world.focus != null && GameMain.world.focus == this && GameMain.world.player.state == 0) {
               GameMain.world.focus = null;
            }

            // cooldownEnd starts at 0, so an actor that never jumped respawns on its first respawn
            // tick. A respawn resets position, home, health and motion to the spawn values.
            if (this.cooldownEnd - System.currentTimeMillis() < 0L) {
               this.done = false;
               this.airborne = false;
               this.facing = (byte) random.nextInt(4);
               this.idleLimit = GameData.randomIdleTime();
               this.state = STATE_IDLE;
               this.idleTicks = 0;
               this.velY = 0;
               this.velX = 0;
               this.stateTimer = 0;
               this.x = this.homeX = super.spawnX;
               this.y = this.homeY = super.spawnY;
               super.hp = super.startHp;
               GameMain.world.markPosition(this.x, this.y);
               // The next cooldown starts from this respawn.
               this.cooldownEnd = System.currentTimeMillis() + this.respawnDelay;
            }
      }

      // Finishes an actor left airborne for 3 seconds without a jump tick.
      if (this.airborne && this.expireAt - System.currentTimeMillis() / 1000L <= 0L && !this.done) {
         GameMain.world.markPosition(this.x, this.y);
         this.done = true;
         this.moving = false;
      }

      // A dead actor never keeps the world's focus.
      if (super.hp <= 0 && GameMain.world.focus != null && GameMain.world.focus == this) {
         GameMain.world.focus = null;
      }

   }

   /**
    * Moves one axis per tick, x before y, and snaps to the target when it is within speed. For
    * example, from (100,100) toward (103,120) with speed 4, x snaps to 103 and y steps to 104 on
    * the next tick. Arrival returns the actor to idle with a new wait. Sprites with frameSet 4
    * never move here.
    */
   public final void moveToward(int targetX, int targetY) {
      if (GameData.sprites[this.typeId].frameSet == 4) {
         return;
      }
      boolean reachedX = false;
      boolean reachedY = false;
      int distX = Math.abs(this.x - targetX);
      int distY = Math.abs(this.y - targetY);
      if (distX <= this.speed) {
         this.x = (short) targetX;
         reachedX = true;
      }

      // The y snap uses a strict comparison, unlike x, so a gap exactly equal to speed is stepped
      // rather than snapped.
      if (distY < this.speed) {
         this.y = (short) targetY;
         reachedY = true;
      }

      if (reachedX && reachedY) {
         this.velY = this.velX = 0;
         this.stateTimer = 0;
         this.state = STATE_IDLE;
         this.idleLimit = GameData.randomIdleTime();
         this.dy = this.dx = 0;
         this.lastDir = this.facing;
      } else if (this.x < targetX) {
         this.x += this.speed;
         this.facing = 3;
      } else if (this.x > targetX) {
         this.x -= this.speed;
         this.facing = 2;
      } else if (this.y > targetY) {
         this.y -= this.speed;
         this.facing = 1;
      } else if (this.y < targetY) {
         this.facing = 0;
         this.y += this.speed;
      }

   }

   /**
    * With pathIndex -1 it applies the wander step chosen in idle. Otherwise it walks to
    * homeX/homeY the way moveToward does, but without picking a new idle wait or recording
    * lastDir.
    */
   public void stepTowardTarget() {
      if (GameData.sprites[this.typeId].frameSet == 4) {
         this.velY = this.velX = 0;
         this.stateTimer = 0;
         this.state = STATE_IDLE;
         return;
      }
      if (this.pathIndex == -1) {
         // The bounds are shrunk by speed, so the next step cannot cross the wander square.
         short minX = (short) (super.spawnX - this.wanderRange + this.speed);
         short maxX = (short) (super.spawnX + this.wanderRange - this.speed);
         short minY = (short) (super.spawnY - this.wanderRange + this.speed);
         short maxY = (short) (super.spawnY + this.wanderRange - this.speed);
         int leftX = this.x - this.speed;
         int rightX = this.x + this.speed;
         int upY = this.y - this.speed;
         int downY = this.y + this.speed;
         int roll = Actor.random.nextInt(50);
         // stop wandering at the range border, at a blocked tile or by chance
         if (this.x >= maxX && this.facing == 3 || this.x <= minX && this.facing == 2 || this.y <= minY && this.facing == 1 || this.y >= maxY && this.facing == 0 || TileMap.isBlocked(leftX, this.y) && this.facing == 2 || TileMap.isBlocked(rightX, this.y) && this.facing == 3 || TileMap.isBlocked(this.x, upY) && this.facing == 1 || TileMap.isBlocked(this.x, downY) && this.facing == 0 || roll == 5) {
            this.velY = this.velX = 0;
            this.stateTimer = 0;
            this.state = STATE_IDLE;
            this.idleLimit = GameData.randomIdleTime();
            this.dy = this.dx = 0;
            this.lastDir = this.facing;
         }

         // After a stop dx and dy are zero, so this adds nothing.
         this.x += this.dx;
         this.y += this.dy;
      } else {
         boolean reachedX = false;
         boolean reachedY = false;
         int distX = Math.abs(this.x - this.homeX);
         int distY = Math.abs(this.y - this.homeY);
         if (distX <= this.speed) {
            this.x = this.homeX;
            reachedX = true;
         }

         if (distY < this.speed) {
            this.y = this.homeY;
            reachedY = true;
         }

         if (reachedX && reachedY) {
            this.velY = this.velX = 0;
            this.stateTimer = 0;
            this.state = STATE_IDLE;
         } else if (this.x < this.homeX) {
            this.x += this.speed;
            this.facing = 3;
         } else if (this.x > this.homeX) {
            this.x -= this.speed;
            this.facing = 2;
         } else if (this.y > this.homeY) {
            this.y -= this.speed;
            this.facing = 1;
         } else if (this.y < this.homeY) {
            this.facing = 0;
            this.y += this.speed;
         }

      }
   }

   public void setPosition(short targetX, short targetY) {
      // Only acts while a path target is set. Reaching the given point returns the actor to idle,
      // and otherwise the point becomes home. STATE_ACT is never overridden.
      if (this.pathIndex >= 0) {
         if (this.state != STATE_ACT && this.x == targetX && this.y == targetY) {
            this.state = STATE_IDLE;
         } else {
            this.homeX = targetX;
            if (GameData.sprites[this.typeId].frameSet == 4) {
               this.homeY = targetY;
            } else
               this.homeY = (short) (targetY - 4 + GameMain.random.nextInt(8));
            if (this.state != STATE_ACT) {
               this.state = STATE_MOVE;
            }

            if (this.state != STATE_ACT && this.x == this.homeX && this.y == this.homeY) {
               this.state = STATE_IDLE;
            }
         }
      }
   }

   /**
    * Copies health, icon, type, variant and respawn delay from the spawn. It also picks a random
    * follow offset and chase radius, and loads the sprite image if its record is already present.
    */
   public void initFromSpawn(SceneListener spawn) {
      this.respawnDelay = spawn.respawnDelay;
      int[] offsets = new int[]{16, 32, 48, -16, -32, -48};
      // Each axis picks one of the six offsets on its own, for example (+32, -16).
      this.offsetX = offsets[Actor.random.nextInt(offsets.length)];
      this.offsetY = offsets[Actor.random.nextInt(offsets.length)];
      if (this.frozen) {
         this.x = spawn.x;
         this.y = spawn.y;
      } else {
         this.homeX = spawn.x;
         this.homeY = spawn.y;
      }

      this.chaseRadius = Actor.random.nextInt(10) + 6;
      super.maxHp = super.hp = spawn.maxHealth;
      this.iconIndex = spawn.iconIndex;
      this.state = STATE_IDLE;
      this.stateTimer = 0;
      this.velX = 0;
      this.velY = 0;
      this.typeId = spawn.typeId;
      if (GameData.sprites != null && GameData.sprites[this.typeId] != null) {
         this.speed = GameData.sprites[this.typeId].speed;
         this.reach = GameData.sprites[this.typeId].reach;
         if (GameData.sprites[this.typeId].image == null) {
            GameData.sprites[this.typeId].load();
         }
      }

      this.variant = (byte) spawn.variant;
      super.startHp = spawn.startHealth;
      this.fromSpawn = true;
   }

   /**
    * Stops motion and enters STATE_ACT, so any behavior runs on the following ticks.
    */
   public final void pause() {
      this.state = STATE_ACT;
      this.velY = 0;
      this.velX = 0;
      this.stateTimer = 0;
   }

   public final void setOwner(Actor owner, int cargo) {
      this.pause();
      this.cargo = cargo;
      this.leader = owner;
      this.behavior = ItemFactory.createAction(8, 4);
   }

   /**
    * Only type 90 gets an inventory behavior with the given items; any other type is only paused.
    */
   public void setItems(Vector items, byte type) {
      this.pause();
      if (this.typeId == 90) {
         this.behavior = ItemFactory.createInventoryAction();
         this.behavior.setTargets(items);
      }
   }

   /**
    * Lifts the sprite 3 pixels and sets a vertical knock of -5.
    */
   public void applyKnockback() {
      if (!this.frozen) {
         this.heightOffset = -3;
         this.knockY = -5;
      }
   }

   /**
    * Health may go below zero. tick treats any value of 0 or less as down.
    */
   public final void takeDamage(int amount) {
      super.hp -= amount;
   }

   public void setMaxHealth(int value) {
      super.maxHp = value;
      super.hp = super.maxHp;
      // Health is clamped to maxHealth again 20 ticks later in tick.
      super.hpTimer = 20;
   }

   public final boolean isActive() {
      return true;
   }

   public final boolean isFrozen() {
      return this.frozen;
   }
}
