package unnamed;

final class DropItemAction implements Action {
    private final PlayerProfile item;

    DropItemAction(PlayerProfile item) {
        this.item = item;
    }

    public final void execute() {
        // The item's exp field is sent as the id.
        EventSender.getInstance().buyItem(item.exp);
        GameMain.closeMenu();
    }
}
