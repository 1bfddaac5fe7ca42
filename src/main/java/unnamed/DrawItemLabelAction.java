/*
 * Builds a three-part label from a PlayerProfile (name, guild name and a price line) and draws it
 * at the cell for a stored index on an 18-pixel grid.
 */
package unnamed;

final class DrawItemLabelAction
        implements Action {

    public final void execute() {
        // Each part goes through ItemData.pad with "0"; the currency word after gold depends only
        // on whether rank is zero.
        String text = new StringBuffer(String.valueOf(ItemData.pad(item.name, "0"))).append(ItemData.pad(item.guildName, "0"))
                .append(ItemData.pad(new StringBuffer("Giá: ").append(item.gold).append(item.rank != 0 ? " lượng" : " xu").toString(), "0")).toString();
        ChatScreen.drawText(screen, text, index % screen.columns * 18, index / screen.columns * 18);
    }

    DrawItemLabelAction(ChatScreen screen, PlayerProfile item, int index) {
        this.screen = screen;
        this.item = item;
        this.index = index;
    }

    private ChatScreen screen;
    private final PlayerProfile item;
    private final int index;
}
