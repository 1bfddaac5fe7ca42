package unnamed;

/**
 * World object that can be a target but never gets hurt or labelled (chain attacks pass through
 * it).
 */
public class PassiveActor extends WorldObject {

    /**
     * Adds no fields or overrides; everything comes from WorldObject.
     */
    public PassiveActor() {
    }
}
