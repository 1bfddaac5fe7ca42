package unnamed;

/**
 * Builds the step program (ActionNode) of an action. slot is the action slot of a character
 * (0..10; 0 is also what a blocked character gets), typeIndex the character class 0..4. Monsters
 * use slot 8 for their strike and the inventory action for their drops.
 */
public final class ItemFactory {
    /** Base duration of each action slot, in ms. */
    private static final long[] DURATIONS = new long[]{500L, 800L, 800L, 800L, 800L, 1000L, 1000L, 1200L, 1000L, 1500L, 1500L};

    public static ActionNode createAction(int slot, int typeIndex) {
        // Unknown slots, 0 among them, get a plain StepAction.
        switch (slot) {
            case 1:
                return new HitReaction();
            case 2:
                return new HitStateUpdater();
            case 3:
                return new HitHandler();
            case 4:
                return new MissHandler();
            case 5:
                return new TrailHandler();
            case 6: {
                HitSkill skill = new HitSkill();
                // The class index picks the skill's variant.
                skill.setIndex(typeIndex);
                return skill;
            }
            case 7: {
                LoopAnimationAction loop = new LoopAnimationAction();
                loop.setIndex(typeIndex);
                return loop;
            }
            case 8:
                // the direct strike; a monster's attack on its leader
                return new DirectHitSkill();
            case 9:
                // area skills: chain for classes 3 and 4, sprite burst for the others
                if (typeIndex >= 3) {
                    return new ChainAttackState(typeIndex);
                }
                return new HitEffectHandler(typeIndex == 1);
            case 10:
                // ranged skills: homing sprites for class 0 and 1, particles for the others
                if (typeIndex <= 1) {
                    return new HomingSpawnAction();
                }
                return new ParticleEmitter();
            default:
                return new StepAction();
        }
    }

    /**
     * The drop program of a monster: markers on each dropped item.
     */
    public static ActionNode createInventoryAction() {
        return new DropHandler();
    }

    /**
     * How long the action keeps the slot busy: the slot's base plus 100 ms per kind level.
     */
    public static long getActionDuration(byte slot, byte kind) {
        // slot must be 0..10 or the lookup throws; e.g. slot 7, kind 2: 1200 + 200 = 1400 ms, and
        // a negative kind shortens it.
        return DURATIONS[slot] + kind * 100L;
    }
}
