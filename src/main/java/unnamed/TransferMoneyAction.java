/*
 * Menu action that reads the amount from the input screen and sends a money transfer. On success
 * it shows a confirmation and refreshes the world.
 */
package unnamed;

final class TransferMoneyAction implements Action
{
    public final void execute()
    {
        String s = GameMain.inputScreen.inputField.getText();
        // Empty input does nothing, with no message.
        if( s . equals("") )
            return;
        try
        {
            int i = Integer.parseInt( s );
            EventSender.getInstance().transferMoney( i );
            GameMain.showMessage( "Đã chuyển tiền thành công" );
            GameMain.world.refresh();
        } catch( Exception _ex )
        {
            GameMain.showMessage( "Bạn phải nhập số" );
            return;
        }
    }
}
