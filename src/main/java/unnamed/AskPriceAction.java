/*
 * Sends event code 14 with the item's id through the shared EventSender instance when executed.
 */
package unnamed;

final class AskPriceAction
        implements Action {

    public final void execute() {
        EventSender.getInstance().send(14, item.id);
    }

    AskPriceAction(ItemData item) {
        this.item = item;
    }

    private final ItemData item;
}
