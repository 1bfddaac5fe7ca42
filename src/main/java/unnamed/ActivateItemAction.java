/*
 * Sends a use event for the target's itemId with flag 1 when executed.
 */
package unnamed;

final class ActivateItemAction implements Action {
    private final ItemCatalog target;

    ActivateItemAction(ItemCatalog target) {
        this.target = target;
    }

    public final void execute() {
        EventSender.getInstance().sendUse(target.itemId, (byte) 1);
    }
}
