package unnamed;

import java.io.DataInputStream;

/**
 * The receive loop of one connection: reads [byte command][int length][payload] messages off the
 * socket and hands each to the connection's MessageHandler. The handshake reply (-40) measures
 * the round trip from lastPing and marks the connection as connected, which lets the queued
 * requests go out.
 */
final class PingTask
    implements Runnable
{
    private final NetClient owner;
    /**
     * The stream of the socket this reader belongs to (ConnectThread opens it before starting the
     * reader); a later connection of the same NetClient gets its own reader.
     */
    private final DataInputStream input;

    PingTask(NetClient owner)
    {
        this.owner = owner;
        this.input = owner.input;
    }

    public final void run()
    {
        try
        {
            // Checked once per message, so an old reader notices a replaced stream only after its
            // blocking read returns.
            while (this.owner.active && this.owner.input == this.input)
            {
                byte command = this.input.readByte();
                // A negative length throws here and is handled in the catch like any other read
                // failure.
                byte[] data = new byte[this.input.readInt()];
                this.input.readFully(data);
                Message message = new Message(command, data);
                if (command == EventSender.HANDSHAKE)
                {
                    // Under the connection's lock, so Camera.onConnected does not put its
                    // "loading" box over the server list this message opens.
                    synchronized (this.owner)
                    {
                        this.owner.pingTime = System.currentTimeMillis() - this.owner.lastPing;
                        this.owner.connected = true;
                    }
                }
                // Every message, the handshake included, reaches the handler, and only after
                // pingTime and connected are set.
                this.owner.handler.handle(message);
            }
        }
        catch (Exception e)
        {
            // A close() on purpose (disconnect, watchdog, failed attempt) clears active or sets
            // cancelled, and a replaced socket has a new reader; only an unexpected end of the
            // link is reported.
            if (NetClient.cancelled || !this.owner.active || this.owner.input != this.input) {
                return;
            }
            // With no handler, the connection is not closed here and the world is not told.
            if (this.owner.handler != null)
            {
                this.owner.close();
                GameMain.world.onConnectionLost();
            }
        }
    }
}
