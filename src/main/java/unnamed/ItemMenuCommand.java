package unnamed;

import java.util.Vector;

final class ItemMenuCommand implements Action {
	final ChatScreen owner;

	ItemMenuCommand(ChatScreen chatScreen) {
		this.owner = chatScreen;
	}

	public final void execute() {
		Vector items = new Vector();

		items.addElement(new MenuItem("Chọn", new ChooseAction(this)));
		items.addElement(new MenuItem("Xem thêm", new ViewMoreAction(this)));
		GameMain.menu.showMenu(items, 0);
	}
}
