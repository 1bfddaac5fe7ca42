package unnamed;

import ixtatec.microedition.midlet.MiDlet;

public final class ExitCommand implements Action {
	public final void execute() {
		MiDlet.m.notifyDestroyed();
	}
}
