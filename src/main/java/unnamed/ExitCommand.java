package unnamed;

import com.chen.javax.lcdui.log.MIDhack;

import ixtatec.microedition.midlet.MiDlet;

public final class ExitCommand implements Action {
	public final void execute() {
		((MIDhack)MiDlet.m).notifyDestroyed();
	}
}
