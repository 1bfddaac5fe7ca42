/*
 * Replays a user-defined key macro for AutoKeyHandler while its autoMode stays on. The constructor
 * reads a cycle period and a comma-separated list of "key:seconds" pairs from the MIDlet's fields.
 * run() polls every 30 ms, and once per cycle it checks one entry in round-robin order, pressing
 * that key only if its own interval has passed.
 */
package unnamed;

final class KeyMacroRunner implements Runnable
{
    /**
     * Minimum time in milliseconds between visits to successive entries, taken from
     * checkPeriodField.
     */
    private long        cycleMs;
    private long lastCycleTime;
    private KeyPress[] keyPresses;
    /**
     * Entry checked next. It advances every cycle whether or not that key fired.
     */
    private int         index;
    private final AutoKeyHandler owner;

    public final void run()
    {
        while(owner.autoMode )
        {
            if( System.currentTimeMillis() - lastCycleTime >= cycleMs)
            {
                if( System.currentTimeMillis() - keyPresses[index].lastPressTime >= keyPresses[index].interval )
                {
                    owner.logKeyDown( keyPresses[index].keyCode );
                    owner.logKeyUp( keyPresses[index].keyCode );
                    keyPresses[index].lastPressTime = System.currentTimeMillis();
                }

                lastCycleTime = System.currentTimeMillis();
                index++;
                // Wraps round-robin. Example: with three entries the order is 0, 1, 2, 0.
                index %= keyPresses.length;
            }
            try
            {
                Thread.sleep( 30L );
            }
            catch( Exception _ex ) { }
        }
    }

    public KeyMacroRunner( AutoKeyHandler owner )
    {
        this.owner = owner;
        // Non-numeric text in either field makes parseLong or parseInt throw from the constructor.
        cycleMs = Long.parseLong(owner.midlet.checkPeriodField.getString());
        String macroEntries[] = AutoKeyHandler.split(owner.midlet.keyListField.getString(), ',');
        keyPresses = new KeyPress[macroEntries.length];
        for( int i = 0; i < keyPresses.length; i++)
        {
            String pair = macroEntries[i];
            // Example: "5:2" becomes key code 5 pressed at most every 2000 ms.
            keyPresses[i] = new KeyPress(owner , Integer.parseInt(AutoKeyHandler.split(pair , ':')[0]),
                    Long.parseLong(AutoKeyHandler.split(pair , ':')[1]) * 1000L );
        }
    }
}
