/*
 * Returns to character selection and drops the shared creation-screen instance.
 */
package unnamed;

final class ExitSessionAction implements Action {
    public final void execute() {
        CharacterSelectScreen.getInstance().show();
        CharacterCreateScreen.instance = null;
    }
}
