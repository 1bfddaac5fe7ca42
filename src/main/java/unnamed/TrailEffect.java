package unnamed;

/**
 * The streak a kind 7 missile leaves at its target: projectile image 7 played twice, drawn with
 * the missile's path transform.
 */
public class TrailEffect extends EffectObject {

    public TrailEffect(int x, int y, int transform) {
        super(x, y, 7);
        flip = (byte) transform;
        // The missile's transform is kept as flip, narrowed to a byte.
        loopCount = 2;
    }
}
