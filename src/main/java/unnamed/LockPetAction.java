/*
 * Opens SettingsManager page 2 with false, bound to the stored camera, and then sets its title.
 */
package unnamed;

final class LockPetAction implements Action {
   private Camera camera;

   LockPetAction(Camera camera) {
      this.camera = camera;
   }

   public final void execute() {
      // The camera is set before opening and the title after, so whatever title open sets is
      // replaced.
      SettingsManager.getInstance().setCamera(this.camera);
      SettingsManager.getInstance().open((byte)2, false);
      SettingsManager.getInstance().title = "Kh\u00f3a \u0111\u1ed3 th\u00fa";
   }
}
