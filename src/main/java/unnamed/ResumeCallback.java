/*
 * Menu action that resumes the scene given at construction.
 */
package unnamed;

final class ResumeCallback
        implements Action {

   private Scene screen;

   ResumeCallback(Scene screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.resume();
   }
}
