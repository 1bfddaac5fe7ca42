/*
 * Moves a shot toward a target Actor and applies damage on contact. kind picks one of four
 * starting corners around the target and an aim offset; mode picks a higher, closer start and
 * different trail and hit effects. Each update re-aims at the target's current position, moves
 * speed pixels along that angle and leaves a trail. On overlap it spawns a hit effect, removes
 * itself and shows the damage. paint draws a 24x24 cell for mode 1, else a transformed 20x20 cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Projectile extends EffectObject
{

    public Projectile(Actor target, int kind, int mode, int speed)
    {
        this.target = target;
        this.kind = kind;
        // Example for a target at (200,300): kind 0 with mode 0 starts at (100,200) and aims at x
        // 200; with mode 1 it starts at (180,100) and aims at x 180.
        if(kind == 0)
        {
            x = target.x - (mode != 0 ? 20 : 100);
            y = (target.y - 100) - (mode != 0 ? 100 : 0);
            targetX = target.x + (mode != 0 ? -20 : 0);
        } else
        if(kind == 1)
        {
            x = target.x + (mode != 0 ? -10 : 100);
            y = (target.y - 100) - (mode != 0 ? 100 : 0);
            targetX = target.x + (mode != 0 ? -10 : 0);
        } else
        if(kind == 2)
        {
            x = target.x + (mode != 0 ? 10 : 100);
            y = target.y + (mode != 0 ? -200 : 100);
            targetX = target.x + (mode != 0 ? 10 : 0);
        } else
        {
            x = target.x - (mode != 0 ? 20 : 100);
            y = target.y + (mode != 0 ? -200 : 100);
            targetX = target.x + (mode != 0 ? 20 : 0);
        }
        targetY = target.y;
        this.mode = mode;
        angle = MathUtil.atan2(x - target.x, target.y - (target.size >> 1) - y);
        this.speed = speed;
        // The >> 10 removes the fixed-point scale; these starting velocities are replaced on the
        // first update, which re-aims from targetX.
        velocityX = (speed * MathUtil.cos(angle)) >> 10;
        velocityY = (speed * MathUtil.sin(angle)) >> 10;
        // The size is captured once, so the hit box and aim height ignore later size changes of
        // the target.
        targetSize = target.size;
    }

    public final void update()
    {
        // The live aim offsets differ from the constructor's in mode 0; for example, kind 1 aims 8
        // to the right of the target rather than at its x.
        if(target != null)
            if(kind == 0)
            {
                targetX = target.x + (mode != 0 ? -20 : -4);
                targetY = target.y;
            } else
            if(kind == 1)
            {
                targetX = target.x + (mode != 0 ? -10 : 8);
                targetY = target.y;
            } else
            if(kind == 2)
            {
                targetX = target.x + (mode != 0 ? 10 : 4);
                targetY = target.y;
            } else
            {
                targetX = target.x + (mode != 0 ? 20 : -8);
                targetY = target.y;
            }
        deltaX = targetX - x;
        // The aim point is half the target's size above its base y, so the shot heads for the
        // middle of the body.
        deltaY = (targetY - (targetSize >> 1)) - y;
        angle = MathUtil.atan2(deltaX, deltaY);
        velocityX = (speed * MathUtil.cos(angle)) >> 10;
        velocityY = (speed * MathUtil.sin(angle)) >> 10;
        x += velocityX;
        y += velocityY;
        // A trail effect is spawned every step: 29 in mode 1 and 32 otherwise.
        EffectManager.spawnTopEffect(x, y, mode != 0 ? 29 : 32);
        // The test compares a 40x40 box around the shot with a targetSize box centred on targetX
        // and targetY.
        if(GameData.overlaps(x - 20, x + 20, targetX - targetSize / 2, targetX + targetSize / 2, y - 20, y + 20, targetY - targetSize / 2, targetY + targetSize / 2))
        {
            EffectManager.spawnEffect(targetX, targetY - 10, mode != 0 ? 30 : 38);
            // The projectile leaves the overlay list here, but the rest of this call, including
            // the spriteTransform choice, still runs.
            EffectManager.overlayEffects.removeElement(this);
            if(target != null)
            {
                // Damage is read before applyDamage() is called, and the floating text shows that
                // value.
                int damage = target.damage;
                target.applyDamage();
                GameMain.world.showFloatingText((new StringBuffer()).append("-").append(damage).toString(), 0, target.x, (target.y + target.heightOffset) - 15, 1, -2);
            }
        }
        // spriteTransform is passed as the drawRegion transform, so each kind shows a mirrored or
        // rotated view of one 20x20 cell; mode 1 draws another image and ignores it.
        if(mode != 1)
            if(kind == 0)
                spriteTransform = 0;
            else
            if(kind == 1)
                spriteTransform = 2;
            else
            if(kind == 3)
                spriteTransform = 1;
            else
                spriteTransform = 7;
    }

    public final void paint(Graphics g)
    {
        if(mode == 1)
        {
            if(GameData.getImage(4) != null)
                g.drawRegion(GameData.getImage(4), 0, 0, 24, 24, 5, x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else
        if(GameData.getSpriteImage(31) != null)
            g.drawRegion(GameData.getSpriteImage(31), 0, 0, 20, 20, spriteTransform, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    private int targetX;
    private int targetY;
    private int speed;
    private int velocityX;
    private int velocityY;
    private int angle;
    private int kind;
    private int mode;
    private Actor target;
    private int deltaX;
    private int deltaY;
    private int targetSize;
    private int spriteTransform;
}
