package unnamed;

import java.util.Vector;

public final class GateMenuCommand implements Action {
	public final void execute() {
		Vector vec = new Vector();
		vec.addElement(new MenuItem("Cổng 1", new GateCommand(217)));
		vec.addElement(new MenuItem("Cổng 2", new GateCommand(218)));
		vec.addElement(new MenuItem("Cổng 3", new GateCommand(237)));
		GameMain.menu.showMenu(vec, 3);
	}
}
