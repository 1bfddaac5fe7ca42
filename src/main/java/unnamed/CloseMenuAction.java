/*
 * Opens a menu with a close-tab entry, offered only while the chat manager has tabs, followed by a
 * close entry. Both commands receive this action, through which they reach owner.
 */
package unnamed;

import java.util.Vector;

final class CloseMenuAction implements Action {
    final ChatManager owner;

    CloseMenuAction(ChatManager chatManager) {
        owner = chatManager;
    }

    public final void execute() {
        Vector vector = new Vector();
        if (ChatManager.getTabCount(owner) != 0) {
            vector.addElement(new MenuItem("Đóng tab", new RemoveItemCommand(this)));
        }
        vector.addElement(new MenuItem("Đóng", new RefreshCommand(this)));

        GameMain.menu.showMenu(vector, 0);
    }
}
