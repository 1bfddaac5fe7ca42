/*
 * Draws a straight colored beam between two points, with a white core half as wide as the colored
 * band. Three constructors set up the geometry. The actor form aims from the attacker plus an
 * offset to just above the target, and also knocks the target back, spawns effect 11 and shows a
 * floating damage number. The two point forms set a fixed life instead. tick counts down delay and
 * life, then narrows the beam and sets the inherited active flag at zero thickness. update narrows
 * it on every call and removes it from the world effects and camera overlays at zero.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BeamEffect extends SkillEffect {

    /**
     * Set from MathUtil.atan2 of the deltas. paint tests it against the open ranges 60 to 120 and
     * 240 to 300 to choose which axis to spread along.
     */
    private int beamAngle;
    /**
     * Half-width of the band: paint draws offsets 0 to thickness-1 on each side. Thickness 6 gives
     * an 11-pixel band and a core with offsets 0 to 2. Once life is used up, it also counts down
     * the remaining lifetime.
     */
    private int thickness;
    private int startX;
    private int startY;
    private int deltaX;
    private int deltaY;
    private int life;
    /**
     * Ticks until the beam appears. A value of -1 shows it at once, and paint draws nothing while
     * the value is 0 or more.
     */
    private int delay;
    public int endX;
    public int endY;
    private int[] colors;
    private int colorIndex;

    public BeamEffect(Actor attacker, Actor target, int attackerOffsetX, int attackerOffsetY, int value, int colorIdx){
        delay = -1;
        colors = new int[]{0xff6d7a, 0x8040b5, 0x769bff};
        colorIndex = 0;
        startX = attacker.x + attackerOffsetX;
        startY = attacker.y + attackerOffsetY;
        endX = target.x;
        // The end point is raised 28 pixels above the target's position.
        endY = target.y - 0x1c;
        deltaX = endX - startX;
        deltaY = endY - startY;
        // paint uses the beam direction to pick the spreading axis.
        beamAngle = MathUtil.atan2(deltaX, deltaY);
        thickness = 6;
        // colorIdx must be 0, 1 or 2 to index colors.
        colorIndex = colorIdx;
        target.applyKnockback();
        EffectManager.spawnEffect(target.x, target.y + target.heightOffset - 10, 0x0b);
        GameMain.world.showFloatingText("-" + value, 0, target.x, target.y + target.heightOffset - 15, 1, -2);
    }

    public BeamEffect(int x1, int y1, int x2, int y2){
        delay = -1;
        colors = new int[]{0xff6d7a, 0x8040b5, 0x769bff};
        colorIndex = 0;
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
        deltaX = endX - startX;
        deltaY = endY - startY;
        beamAngle = MathUtil.atan2(deltaX, deltaY);
        thickness = 2;
        // The beam keeps full width for 40 ticks before tick starts narrowing it.
        life = 40;
    }

    public BeamEffect(int startX, int startY, int endX, int endY, int delay){
        this.delay = -1;
        colors = new int[]{0xff6d7a, 0x8040b5, 0x769bff};
        colorIndex = 0;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        deltaX = this.endX - startX;
        deltaY = this.endY - startY;
        beamAngle = MathUtil.atan2(deltaX, deltaY);
        thickness = 3;
        life = 100;
        // Assigned last, so it replaces the -1 set at the top.
        this.delay = delay;
    }

    @Override
    public final void tick(){
        if(delay >= 0) delay--;
        if(life >= 0) life--;
        // In the actor form life starts at 0, so narrowing begins on the first tick. Thickness 6
        // reaches zero after 6 ticks.
        if(life <= 0) thickness--;
        if(thickness <= 0){
            super.active = true;
        }
    }

    @Override
    public final void paint(Graphics g) {
        if(delay >= 0) return;
        // In the listed angle ranges the band spreads sideways by shifting x; otherwise it spreads
        // vertically by shifting y.
        if(!((beamAngle > 60 && beamAngle < 120) || (beamAngle > 240 && beamAngle < 300))){
            g.setColor(colors[colorIndex]);
            for(int i = 0; i < thickness; i++){
                g.drawLine(startX, startY + i, startX + deltaX, startY + deltaY + i);
                g.drawLine(startX, startY - i, startX + deltaX, startY + deltaY - i);
            }
            g.setColor(0xffffff);
            // The core uses thickness/2, so a thickness of 1 draws no white core.
            for(int i = 0; i < thickness / 2; i++){
                g.drawLine(startX, startY + i, startX + deltaX, startY + deltaY + i);
                g.drawLine(startX, startY - i, startX + deltaX, startY + deltaY - i);
            }
        } else {
            g.setColor(colors[colorIndex]);
            for(int i = 0; i < thickness; i++){
                g.drawLine(startX + i, startY, startX + i + deltaX, startY + deltaY);
                g.drawLine(startX - i, startY, startX - i + deltaX, startY + deltaY);
            }
            g.setColor(0xffffff);
            for(int i = 0; i < thickness / 2; i++){
                g.drawLine(startX + i, startY, startX + i + deltaX, startY + deltaY);
                g.drawLine(startX - i, startY, startX - i + deltaX, startY + deltaY);
            }
        }
    }

    @Override
    public final void apply(int kind, int startX, int startY, int damage, byte flag, Actor attacker, Actor target){
    }

    @Override
    public final void setLevel(int lvl){
    }

    @Override
    public final void update(){
        // Narrows by one on every call, regardless of life or delay.
        thickness--;
        if(thickness <= 0){
            if(GameMain.world.effects.contains(this)) GameMain.world.effects.removeElement(this);
            if(Camera.overlays.contains(this)) Camera.overlays.removeElement(this);
        }
    }

}
