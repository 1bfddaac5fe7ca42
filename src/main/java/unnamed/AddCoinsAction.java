/*
 * Executing adds the stored amount to the world player's coin count.
 */
package unnamed;

final class AddCoinsAction implements Action {
    private final int amount;

    AddCoinsAction(int amount) {
        this.amount = amount;
    }

    public final void execute() {
        GameMain.world.player.coins += amount;
    }
}
