package unnamed;

/**
 * World object that can be a target but never gets hurt or labelled (chain attacks pass through
 * it).
 */
public class PassiveActor extends Actor2 {

    public PassiveActor() {
    }
}
