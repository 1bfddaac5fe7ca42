/*
 * Closes a confirm popup without sending anything: it marks the popup inactive, resets its
 * selection to the first entry and closes the dialog.
 */
package unnamed;

final class ResetSessionAction
    implements Action
{

    ResetSessionAction(ConfirmPopup popup)
    {
        owner = popup;
    }

    public final void execute()
    {
        owner.active = false;
        owner.selectedIndex = 0;
        GameMain.closeDialog();
    }

    private ConfirmPopup owner;
}
