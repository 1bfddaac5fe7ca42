/*
 * Sends choice code 4 through the camera's sender, together with the id of its timer label. It
 * does nothing when no label is set.
 */
package unnamed;

final class SendCodeFourAction implements Action {
   private Camera camera;

   SendCodeFourAction(Camera camera) {
      this.camera = camera;
   }

   public final void execute() {
      if (this.camera.timerLabel != null) {
         WorldObject label = (TimerLabel)this.camera.timerLabel;
         // The id is cast to byte, so ids above 127 are sent as negative values.
         this.camera.sender.sendChoice((byte)4, (byte)label.id);
      }

   }
}
