/*
 * Callback for the guild-name input. If the field is empty, nothing happens. Otherwise it
 * refreshes the game, sends ids[index] with the entered text through the owner's camera sender,
 * and refreshes the guild screen list.
 */
package unnamed;

final class SubmitGuildNameAction implements Action {
   private OpenGuildNameInputAction owner;
   private final short[] ids;
   private final int index;

   SubmitGuildNameAction(OpenGuildNameInputAction owner, short[] ids, int index) {
      this.owner = owner;
      this.ids = ids;
      this.index = index;
   }

   public final void execute() {
      if (!GameMain.inputScreen.inputField.getText().equals("")) {
         GameMain.refresh();
         // The text is read again from the input field at send time rather than kept from the
         // emptiness check.
         this.owner.camera.sender.send(this.ids[this.index], GameMain.inputScreen.inputField.getText());
         ScreenHolder.getInstance().guildScreen.list.refresh();
      }

   }
}
