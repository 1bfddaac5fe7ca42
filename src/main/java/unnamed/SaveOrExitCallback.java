package unnamed;

final class SaveOrExitCallback
        implements Action {

   private Scene screen;

   SaveOrExitCallback(Scene screen) {
      this.screen = screen;
   }

   public final void execute() {
      // Saving needs the screen to allow it and the game to be idle; otherwise the fallback screen is shown.
      if (Scene.canSave(this.screen) && !GameMain.busy) {
         Scene.prepareSave(this.screen);
         this.screen.rightCommand = this.screen.saveName;
         this.screen.leftCommand = this.screen.saveText;
         this.screen.onSave.execute();
      } else {
         this.screen.fallbackScreen.show();
      }
   }
}
