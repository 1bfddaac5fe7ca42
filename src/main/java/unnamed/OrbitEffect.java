/*
 * A skill effect that sweeps an angle around the attacker's starting position and adds a world
 * label at each step. The constructor picks a random direction and one to three laps. If a target
 * is given, it also knocks the target back, spawns effect 11 and shows its damage. update moves
 * both angles by 30 per call and counts a lap at each wrap. It removes the effect from
 * Camera.overlays once maxLaps laps are done. paint draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OrbitEffect extends SkillEffect {

    private int originX;
    private int originY;
    private int angle;
    private int currentAngle;
    private int laps;
    private int speed;
    private int maxLaps;
    private boolean clockwise;

    public OrbitEffect(Actor attacker, Actor target, int delay){
        originX = attacker.x;
        originY = attacker.y;
        speed = 30;
        // The result is 0 or 1; 0 means clockwise.
        int direction = GameMain.abs(GameMain.random.nextInt(2));
        // maxLaps is 1, 2 or 3.
        maxLaps = GameMain.abs(GameMain.random.nextInt(3)) + 1;
        if(direction == 0){
            clockwise = true;
        } else {
            clockwise = false;
        }
        // Clockwise counts up from 0; the other direction counts down from 360.
        angle = clockwise ? 0 : 360;
        currentAngle = angle;
        if(target != null){
            int dmg = target.damage;
            target.applyKnockback();
            EffectManager.spawnEffect(target.x, target.y + target.heightOffset - 10, 0x0b);
            GameMain.world.showFloatingText("-" + dmg, 0, target.x, target.y + target.heightOffset - 15, 1, -2);
        }
    }

    @Override
    public final void paint(Graphics g) {
    }

    @Override
    public final void apply(int kind, int startX, int startY, int damage, byte flag, Actor attacker, Actor target){
    }

    @Override
    public final void setLevel(int lvl){
    }

    @Override
    public final void update(){
        if(clockwise){
            angle += 30;
            if(angle > 360){
                angle -= 360;
            }
            // With speed 30 both angles move in step, for example from 330 to 360 and then to 30.
            // The wrap to 30 adds a lap, so one lap takes 12 calls.
            if(currentAngle != angle){
                currentAngle += speed;
                if(currentAngle > 360){
                    currentAngle -= 360;
                    laps++;
                }
            }
        } else {
            angle -= 30;
            if(angle < 0){
                angle += 360;
            }
            if(currentAngle != angle){
                currentAngle -= speed;
                if(currentAngle < 0){
                    currentAngle += 360;
                    laps++;
                }
            }
        }
        // laps is reset after removal, so any further update calls start counting again.
        if(laps >= maxLaps){
            if(Camera.overlays.contains(this)) Camera.overlays.removeElement(this);
            laps = 0;
        }
        // currentAngle starts at 0 or 360 and moves by 30, so this adds a label on every call.
        if(currentAngle % 30 == 0){
            GameMain.world.addLabel(currentAngle, null, null, 1, false, 0, 0, originX, originY, true);
        }
    }

}
