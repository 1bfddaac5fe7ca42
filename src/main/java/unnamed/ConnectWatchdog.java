package unnamed;

/**
 * Time limit of one connection attempt. If the attempt is still running after TIMEOUT ms, it is
 * cancelled: the connection is closed (which unblocks the opening of the socket or its streams)
 * and the failure is reported here, since ConnectThread stays silent once cancelled is set. A
 * later attempt has its own watchdog; this one then leaves it alone.
 */
final class ConnectWatchdog
    implements Runnable
{
    private static final long TIMEOUT = 15000L;
    private final ConnectThread attempt;

    ConnectWatchdog(ConnectThread attempt)
    {
        this.attempt = attempt;
    }

    public final void run()
    {
        try
        {
            // An interrupt only ends the wait early; the check below still runs.
            Thread.sleep(TIMEOUT);
        }
        catch (InterruptedException e)
        {
        }
        // Acts only while this attempt is still the owner's current one and still connecting.
        if (this.attempt.owner.attempt == this.attempt && this.attempt.owner.connecting)
        {
            NetClient.cancelled = true;
            this.attempt.owner.close();
            GameMain.world.onConnectionLost();
        }
    }
}
