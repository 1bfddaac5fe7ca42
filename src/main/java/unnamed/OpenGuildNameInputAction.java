/*
 * Opens the shared text input screen to ask for a guild name and makes it the active dialog. The
 * screen's callback is a SubmitGuildNameAction that carries ids and index.
 */
package unnamed;

final class OpenGuildNameInputAction implements Action {
   final Camera camera;
   private final short[] ids;
   private final int index;

   OpenGuildNameInputAction(Camera camera, short[] ids, int index) {
      this.camera = camera;
      this.ids = ids;
      this.index = index;
   }

   public final void execute() {
      // The submit action reads ids[index] only when it runs, so that slot must still be valid
      // then.
      GameMain.inputScreen.open("T\u00ean bang h\u1ed9i c\u1ee7a b\u1ea1n", new SubmitGuildNameAction(this, this.ids, this.index), 0, 25, true);
      GameMain.dialog = GameMain.inputScreen;
   }
}
