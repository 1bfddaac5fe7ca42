/*
 * Confirms a popup: it sends the popup's stored request id and data through the event sender with
 * code 0, then deactivates the popup and closes the dialog.
 */
package unnamed;

final class ConfirmExitAction
    implements Action
{

    ConfirmExitAction(ConfirmPopup popup)
    {
        owner = popup;
    }

    public final void execute()
    {
        EventSender.getInstance().send(0, owner.requestId, owner.requestData);
        owner.active = false;
        GameMain.closeDialog();
    }

    private ConfirmPopup owner;
}
