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
 * Settings of the auto-key tool. Form autoKeyForm holds the toggle key, the alert option and the
 * "code:seconds" tap list; form addKeyForm receives a captured key code and its interval before it
 * is added to the list. The lifecycle (startApp, pauseApp, destroyApp) comes from the game's
 * subclass.
 */
public abstract class MiDlet extends MIDhack implements CommandListener {

    /** The running MIDlet, typed so callers reach the forms without a cast. */
    public static MiDlet m;

    public Form autoKeyForm;
    public Form addKeyForm;
    public ChoiceGroup alertChoice;
    public TextField toggleKeyField;
    public TextField keyListField;
    public TextField checkPeriodField;
    public TextField keyCodeField;
    public TextField secondsField;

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
        toggleKeyField = new TextField("Phím bật/tắt auto (giữ để mở bảng này)", "49", 5, TextField.NUMERIC);
        alertChoice = new ChoiceGroup("Thông báo khi bật/tắt", ChoiceGroup.EXCLUSIVE, new String[] { "Không", "Có" }, null);
        keyListField = new TextField("Danh sách phím (mã:giây, cách nhau bằng dấu phẩy)", "", 500, TextField.ANY);
        checkPeriodField = new TextField("Chu kỳ kiểm tra (ms)", "100", 6, TextField.NUMERIC);

        captureCommand = new Command("Chọn phím", Command.SCREEN, 1);
        gameCommand = new Command("Vào game", Command.BACK, 2);

        autoKeyForm = new Form("Auto phím");
        autoKeyForm.append(toggleKeyField);
        autoKeyForm.append(alertChoice);
        autoKeyForm.append(keyListField);
        autoKeyForm.append(checkPeriodField);
        autoKeyForm.addCommand(captureCommand);
        autoKeyForm.addCommand(gameCommand);
        autoKeyForm.setCommandListener(this);

        keyCodeField = new TextField("Mã phím", "", 5, TextField.NUMERIC);
        secondsField = new TextField("Số giây", "0", 6, TextField.NUMERIC);

        addCommand = new Command("Thêm", Command.OK, 1);
        cancelCommand = new Command("Hủy", Command.BACK, 2);

        addKeyForm = new Form("Thêm phím");
        addKeyForm.append(keyCodeField);
        addKeyForm.append(secondsField);
        addKeyForm.addCommand(addCommand);
        addKeyForm.addCommand(cancelCommand);
        addKeyForm.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable disp) {
        if (c == captureCommand) {
            // The prompt writes the next key's code into keyCodeField and shows addKeyForm.
            d.setCurrent(new KeyPromptScreen(this));
        } else if (c == addCommand) {
            // For example, "53:2" appended to "35:1" gives "35:1,53:2".
            String list = keyListField.getString();
            String entry = keyCodeField.getString() + ":" + secondsField.getString();
            keyListField.setString(list.length() == 0 ? entry : list + "," + entry);
            d.setCurrent(autoKeyForm);
        } else if (c == cancelCommand) {
            d.setCurrent(autoKeyForm);
        } else if (c == gameCommand) {
            d.setCurrent(AutoKeyHandler.instance);
        }
    }
}
