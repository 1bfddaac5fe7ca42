/*
 * Provides a two-entry menu that toggles hints and opens a text editor. run() loads the stored
 * text (record "temp", id 1), splits it into lines and sends one line every three seconds, in
 * order and wrapping around, until hintsOn is cleared.
 */
package unnamed;

import java.util.Vector;

// On/off and content menu; run() keeps sending the stored lines while enabled
public final class HintScreen implements Action, Runnable
{
    /**
     * Static, so the toggle action and a running run() loop see the same flag.
     */
    public static boolean hintsOn  = false;

    public final void execute()
    {
        Vector v = new Vector();
        v.addElement( new MenuItem( hintsOn ? "Tắt" : "Bật" , new ToggleHintsAction() ));
        v.addElement( new MenuItem( "Nội dung" , new TextInputScreen(0)) );
        GameMain.menu.showMenu( v , 3 );
    }

    public final void run()
    {
        int i = 0;
        String s;
        if( RecordStorage.load( "temp" , 1 ) == null)
            s = new String ();
        else
            s = new String( RecordStorage.load( "temp" , 1 ));

        // splitLines always returns at least one entry, so as[0] exists even when nothing is
        // stored.
        String as[] = splitLines( s );
        while( hintsOn )
        {
            EventSender.getInstance().send( as[i] );
            i++;
            if( i > as.length - 1 )
                i = 0;
            try
            {
                Thread.sleep( 3000L );
            } catch( InterruptedException _ex ) { }
        }
    }

    private static String[] splitLines( String s )
    {
        Vector v = new Vector();
        // Example: "a\nb" gives {"a", "b"}, and "a\n" gives {"a", ""}, because the remainder after
        // the last newline is always added.
        for( int i; (i = s.indexOf( '\n' )) != -1; s = s.substring( i + 1 ))
            v.addElement( s.substring( 0, i ) );

        v.addElement( s );

        String as[] = new String[v.size()];
        v.copyInto( as );
        return as;
    }
}
