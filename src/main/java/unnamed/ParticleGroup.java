/*
 * Animates a group of six sprite particles scattered around a point. Each particle steps through
 * phases and respawns at a new random spot when its phase reaches 3 times period. paint draws each
 * particle's frame, phase/3, from sprite spriteId. When showTrail is set, it also draws a
 * sprite-13 frame at the centre that cycles with step. update removes the group from
 * EffectManager.effects, or from overlayEffects when inFront is set, once a particle has respawned
 * more than three times.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ParticleGroup extends EffectObject {
    
    private short offsetsX[];
    private short offsetsY[];
    private byte phases[];
    private byte respawnCounts[];
    int spriteId;
    /**
     * The number of frames per particle. The phase runs from 0 to 3*period-1 and frame phase/3 is
     * shown, so period 4 gives phases 0 to 11 and frames 0 to 3.
     */
    private int period;
    private int frameHeight;
    private int frameStride;
    private boolean showTrail;
    private boolean inFront;
    private int step = 0;
    
    public ParticleGroup(int x, int y, int sprite, int count, int height, int stride, boolean trail, boolean front) {
        // 6 particles
        this.showTrail = trail;
        this.frameHeight = height;
        this.frameStride = stride;
        this.period = count;
        this.spriteId = sprite;
        super.x = x;
        super.y = y;
        this.offsetsX = new short[6];
        this.offsetsY = new short[6];
        this.phases = new byte[6];
        this.respawnCounts = new byte[6];
        for(int i = 0; i < 6; i++){
            // Initial spots use x-20 plus random(20). Respawns instead use x-15 plus random(30),
            // with y moved 3 further down.
            this.offsetsX[i] = (short)(x - 10 + GameData.random(20) - 10);
            this.offsetsY[i] = (short)(y + GameData.random(20));
            this.phases[i] = (byte)GameData.random(6);
        }
        this.inFront = front;
    }

    public final void update() {
        for(int i = 0; i < offsetsX.length; i++){
            phases[i]++;
            // Phases are bytes, so the limit is only reached when period*3 is 127 or less.
            if(phases[i] >= period * 3){
                offsetsX[i] = (short)(super.x + GameData.random(30) - 15);
                offsetsY[i] = (short)(super.y + GameData.random(14) + 3);
                phases[i] = (byte)GameData.random(6);
                respawnCounts[i]++;
                // Further particles that pass the limit in the same call repeat the removal.
                if(respawnCounts[i] > 3){
                    if(!inFront){
                        EffectManager.effects.removeElement(this);
                    } else {
                        EffectManager.overlayEffects.removeElement(this);
                    }
                }
            }
        }
        step++;
        // step cycles through 0 to 5, so step/2 selects trail frames 0, 1 and 2.
        if(step >= 6){
            step = 0;
        }
    }

    public void paint(Graphics g){
        for(int i = 0; i < 6; i++){
            GameData.drawFrame(g, spriteId, phases[i] / 3 * frameStride, frameHeight, frameStride, offsetsX[i], offsetsY[i], Graphics.HCENTER | Graphics.BOTTOM);
        }
        if(showTrail){
            // Trail frames are 38 pixels wide and 58 high, centred 3 pixels above the group's
            // point.
            GameData.drawFrame(g, 13, step / 2 * 38, 58, 38, super.x, super.y - 3, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

}
