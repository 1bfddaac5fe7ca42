/*
 * A text box that edits one of two stored texts, chosen by mode: 0 for the temp record and 1 for
 * the pmtext record. execute loads the stored text (or an empty string), sets a matching ticker
 * and shows the box. Pressing OK saves the text to the same record, runs HintScreen or
 * AutoMessenger, then shows AutoKeyHandler.instance.
 */
package unnamed;

import ixtatec.microedition.midlet.MiDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.Ticker;

public final class TextInputScreen implements Action, CommandListener {
    private TextBox textBox;
    private Command okCommand;
    private int mode;
    private int modeTemp;
    private int modePmText;

    public final void execute() {
        String text = null;
        // For any other mode, text stays null and the box opens empty with no new ticker.
        if (mode == modeTemp) {
            textBox.setTicker(new Ticker("Nhiều đoạn cách nhau bằng dấu xuống dòng"));
            // A missing record gives an empty box instead of a null string.
            if (RecordStorage.load("temp", 1) == null) {
                text = "";
            } else {
                text = new String(RecordStorage.load("temp", 1));
            }
        } else if (mode == modePmText) {
            textBox.setTicker(new Ticker("Auto pm"));
            if (RecordStorage.load("pmtext", 1) == null) {
                text = "";
            } else {
                text = new String(RecordStorage.load("pmtext", 1));
            }
        }
        textBox.setString(text);
        MiDlet.m.d.setCurrent(this.textBox);
    }

    public final void commandAction(Command com, Displayable disp) {
        if (com == okCommand) {
            if (mode == modeTemp) {
                RecordStorage.save("temp", 1, textBox.getString().getBytes());
                new HintScreen().execute();
            } else if (mode == modePmText) {
                RecordStorage.save("pmtext", 1, textBox.getString().getBytes());
                new AutoMessenger().execute();
            }
            // The display switches back even when the mode matches neither branch.
            MiDlet.m.d.setCurrent(AutoKeyHandler.instance);
        }
    }

    public TextInputScreen(int mode) {
        modeTemp = 0;
        modePmText = 1;
        this.mode = mode;
        // Holds up to 5000 characters, and constraint 0 is TextField.ANY.
        this.textBox = new TextBox("Nhập:", null, 5000, 0);
        // Type 4 is Command.OK.
        this.okCommand = new Command("OK", 4, 0);
        this.textBox.addCommand(this.okCommand);
        this.textBox.setCommandListener(this);
    }
}
