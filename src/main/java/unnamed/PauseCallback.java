/*
 * Menu action that pauses the scene given at construction.
 */
package unnamed;

final class PauseCallback
        implements Action {

   private Scene screen;

   PauseCallback(Scene screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.pause();
   }
}
