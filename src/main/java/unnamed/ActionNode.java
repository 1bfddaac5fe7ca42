package unnamed;

import java.util.Vector;

/**
 * One step program of an action (ItemFactory builds it). GameCharacter calls update(owner) once
 * per tick while its state is 2; a monster in its act state calls perform(monster). The program
 * keeps its step count in the character's frameIndex and ends the action by setting state 0.
 * <p>
 * The static helpers drive the shared animation timelines: frame row 4 (frame 4) while charging,
 * then the strike frames 5, 6 and 7 (rows 4, 5, 5), then back to idle.
 */
public class ActionNode {
    /** Attack point offset from the character's feet, by facing: down, up, left, right. */
    public static byte[] offsetX = new byte[] {0, 0, -20, 20};
    public static byte[] offsetY = new byte[] {-10, -40, -25, -25};
    /** Hits or loops of a skill, by character class. */
    public static int[] frameCounts = new int[] {2, 3, 3, 4, 2};

    /** Facing to turn the character to when the action starts; -1 for none. */
    protected byte direction = -1;
    private boolean starting;

    public ActionNode() {
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    /**
     * Arms the node for a new run of the action: the next update turns the character to the
     * direction set before.
     */
    public void reset() {
        starting = true;
    }

    public void update(GameCharacter owner) {
        if (starting) {
            starting = false;
            if (direction >= 0) {
                owner.facing = direction;
            }
        }
    }

    public void perform(MonsterActor monster) {
    }

    public void setTargets(Vector targets) {
    }

    public void setTargetList(Vector targets) {
    }

    public void setIndex(int index) {
    }

    public int getCount() {
        return 1;
    }

    /**
     * The plain 16-step attack timeline: steps 0-9 frame 4, 10-11 frame 5, 12-13 frame 6,
     * 14-15 frame 7, and step 16 ends the action.
     */
    public static void stepAttackTimeline(GameCharacter ch) {
        stepAnimation(ch, false, 1, 0);
    }

    /**
     * Attack timeline for the character's step count, started delaySteps steps late. Each strike
     * frame is held two steps, or 2 * frames steps when loop is set; after the third the action
     * ends.
     */
    public static void stepAnimation(GameCharacter ch, boolean loop, int frames, int delaySteps) {
        int hold = loop && frames > 1 ? frames << 1 : 2;
        int step = ch.frameIndex - delaySteps;
        if (step < 10) {
            ch.frame = 4;
            ch.currentFrame = 4;
        } else if (step < 10 + hold) {
            ch.frame = 4;
            ch.currentFrame = 5;
        } else if (step < 10 + 2 * hold) {
            ch.frame = 5;
            ch.currentFrame = 6;
        } else if (step < 10 + 3 * hold) {
            ch.frame = 5;
            ch.currentFrame = 7;
        } else {
            endAction(ch);
        }
    }

    /**
     * Cast timeline, started delaySteps steps late: steps 0-12 charge (frame 4), 13-15 frame 5,
     * 16-17 frame 6, 18-19 frame 7, and step 20 ends the action.
     */
    public static void stepCastAnimation(GameCharacter ch, int delaySteps) {
        int step = ch.frameIndex - delaySteps;
        if (step < 13) {
            ch.frame = 4;
            ch.currentFrame = 4;
        } else if (step < 16) {
            ch.frame = 4;
            ch.currentFrame = 5;
        } else if (step < 18) {
            ch.frame = 5;
            ch.currentFrame = 6;
        } else if (step < 20) {
            ch.frame = 5;
            ch.currentFrame = 7;
        } else {
            endAction(ch);
        }
    }

    private static void endAction(GameCharacter ch) {
        ch.state = 0;
        ch.frame = 0;
        ch.currentFrame = 0;
    }
}
