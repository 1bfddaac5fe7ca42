/*
 * Switches the game's language by calling GameMain.setLanguage with "Thai".
 */
package unnamed;

public final class ThaiLanguageAction
    implements Action
{

    public ThaiLanguageAction()
    {
    }

    public final void execute()
    {
        GameMain.setLanguage("Thai");
    }
}
