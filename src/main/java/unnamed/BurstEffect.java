package unnamed;

/**
 * Burst on a struck actor: effect image 50 plays once over it while "-damage" rises from it.
 */
public class BurstEffect extends EffectObject {
    private int damage;
    private boolean shown;

    public BurstEffect(int x, int y, int damage) {
        // The effect sits 10 px above the given y and the text 5 px above that, 15 in all.
        super(x, y - 10, 50);
        this.damage = damage;
    }

    public void update() {
        // The text is shown once, on the first update, however long the image plays.
        if (!shown) {
            shown = true;
            // A damage of 0 shows MISS, as for the other hits.
            if (damage != 0) {
                GameMain.world.showFloatingText("-" + damage, 0, x, y - 5, 1, -2);
            } else {
                GameMain.world.showFloatingText("MISS", 0, x, y - 5, 1, -2);
            }
        }
        super.update();
    }
}
