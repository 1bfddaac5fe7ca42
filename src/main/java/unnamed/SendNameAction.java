/*
 * Sends the owning item's name through EventSender as message type 14.
 */
package unnamed;

final class SendNameAction
        implements Action {

   private final ItemData owner;

   SendNameAction(ItemData owner) {
      this.owner = owner;
   }

   public final void execute() {
      EventSender.getInstance().send(14, this.owner.name);
   }
}
