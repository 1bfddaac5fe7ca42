/*
 * Opens SettingsManager page 3 with false, bound to the stored camera, and then sets its title.
 */
package unnamed;

final class LockEquipAction implements Action {
   private Camera camera;

   LockEquipAction(Camera camera) {
      this.camera = camera;
   }

   public final void execute() {
      // The camera is set before opening and the title after, so whatever title open sets is
      // replaced.
      SettingsManager.getInstance().setCamera(this.camera);
      SettingsManager.getInstance().open((byte)3, false);
      SettingsManager.getInstance().title = "Kh\u00f3a trang b\u1ecb";
   }
}
