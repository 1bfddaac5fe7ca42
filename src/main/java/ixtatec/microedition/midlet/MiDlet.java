package ixtatec.microedition.midlet;

import com.chen.javax.lcdui.log.MIDhack;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.AutoKeyHandler;

/**
 * Settings of the auto-key tool. Form f holds the toggle key, the alert option and the
 * "code:seconds" tap list; form s receives a captured key code and its interval before it is added
 * to the list. The lifecycle (startApp, pauseApp, destroyApp) comes from the game's subclass.
 */
public abstract class MiDlet extends MIDhack implements CommandListener {

    /** The running MIDlet, typed so callers reach the forms without a cast. */
    public static MiDlet m;

    public Form f;
    public Form s;
    public ChoiceGroup sa;
    public TextField setkey;
    public TextField tfkey;
    public TextField tfdur;
    public TextField tfsetkey;
    public TextField tfsetdur;

    private Command captureCommand;
    private Command gameCommand;
    private Command addCommand;
    private Command cancelCommand;

    public MiDlet() {
        super();
        m = this;

        // 49 is '1', a key neither the world nor the key recorder ('*', '#', '0') uses; in a text
        // field it is typed (GameMain.logKeyDown). AutoKeyHandler parses this on every key down, so
        // it always holds a number.
        setkey = new TextField("Phím bật/tắt auto (giữ để mở bảng này)", "49", 5, TextField.NUMERIC);
        sa = new ChoiceGroup("Thông báo khi bật/tắt", ChoiceGroup.EXCLUSIVE, new String[] { "Không", "Có" }, null);
        tfkey = new TextField("Danh sách phím (mã:giây, cách nhau bằng dấu phẩy)", "", 500, TextField.ANY);
        tfdur = new TextField("Chu kỳ kiểm tra (ms)", "100", 6, TextField.NUMERIC);

        captureCommand = new Command("Chọn phím", Command.SCREEN, 1);
        gameCommand = new Command("Vào game", Command.BACK, 2);

        f = new Form("Auto phím");
        f.append(setkey);
        f.append(sa);
        f.append(tfkey);
        f.append(tfdur);
        f.addCommand(captureCommand);
        f.addCommand(gameCommand);
        f.setCommandListener(this);

        tfsetkey = new TextField("Mã phím", "", 5, TextField.NUMERIC);
        tfsetdur = new TextField("Số giây", "0", 6, TextField.NUMERIC);

        addCommand = new Command("Thêm", Command.OK, 1);
        cancelCommand = new Command("Hủy", Command.BACK, 2);

        s = new Form("Thêm phím");
        s.append(tfsetkey);
        s.append(tfsetdur);
        s.addCommand(addCommand);
        s.addCommand(cancelCommand);
        s.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable disp) {
        if (c == captureCommand) {
            // The prompt writes the next key's code into tfsetkey and shows form s.
            d.setCurrent(new KeyPromptScreen(this));
        } else if (c == addCommand) {
            // For example, "53:2" appended to "35:1" gives "35:1,53:2".
            String list = tfkey.getString();
            String entry = tfsetkey.getString() + ":" + tfsetdur.getString();
            tfkey.setString(list.length() == 0 ? entry : list + "," + entry);
            d.setCurrent(f);
        } else if (c == cancelCommand) {
            d.setCurrent(f);
        } else if (c == gameCommand) {
            d.setCurrent(AutoKeyHandler.instance);
        }
    }
}
