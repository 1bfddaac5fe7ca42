package unnamed;

import com.chen.javax.lcdui.log.KeyLog;

import java.util.Vector;

import ixtatec.microedition.midlet.MiDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

public abstract class AutoKeyHandler extends KeyLog {

	boolean autoMode;
	MiDlet midlet = MiDlet.m;
	public static AutoKeyHandler instance;

	protected void logKeyDown(int keyCode) {
		if (isSetKey(keyCode)) {
			try {
				autoMode = !autoMode;
				if (midlet.alertChoice.getSelectedIndex() == 1)
					midlet.d.setCurrent(new Alert(null, (autoMode ? "B\u00e2\u0323t" : "T\u0103\u0301t")+" auto", null, AlertType.INFO));
				new Thread(new KeyMacroRunner(this)).start();
				
			} catch (Exception e) {
			}
			return;
		}
		gameKeyDown(keyCode);

	}

	protected void logKeyUp(int keyCode) {
		gameKeyUp(keyCode);
	}

	public void gameKeyDown(int keyCode) {
	}

	public void gameKeyUp(int keyCode) {
	}

	public void keyRepeated(int keyCode) {
		if (isSetKey(keyCode)) {
			autoMode = false;
			midlet.d.setCurrent(midlet.autoKeyForm);
		}
	}

	/** An empty or malformed set key field names no key. */
	boolean isSetKey(int keyCode) {
		try {
			return keyCode == Integer.parseInt(midlet.toggleKeyField.getString());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public AutoKeyHandler() {
		super();
		instance = this;
	}

	public static String[] split(String string, char separator) {
		Vector vector = new Vector();
		int index;
		while ((index = string.indexOf(separator)) != -1) {
			vector.addElement(string.substring(0, index));
			string = string.substring(index + 1);
		}
		vector.addElement(string);
		String[] result = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}
}
