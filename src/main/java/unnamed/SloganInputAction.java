/*
 * Reads the shared input field and does nothing if it is empty. Otherwise it sends the slogan
 * through EventSender and stores it on the guild screen reached through the owner chain. It then
 * refreshes and sets that screen's pendingAction to 0 and stage to 1.
 */
package unnamed;

final class SloganInputAction implements Action {
    private SloganAction owner;

    SloganInputAction(SloganAction sloganAction) {
        owner = sloganAction;
    }

    public final void execute() {
        String text;
        if (!(text = GameMain.inputScreen.inputField.getText()).equals("")) {
            EventSender.getInstance().sendSlogan(text);
            GuildScreen.setSlogan(owner.owner.owner, text);
            GameMain.refresh();
            owner.owner.owner.pendingAction = 0;
            owner.owner.owner.stage = 1;
        }
    }
}
