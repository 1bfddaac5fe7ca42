/*
 * Sends a NetClient's messages on a separate thread. enqueue appends to a Vector, and run drains
 * it oldest first through NetClient.sendDirect whenever the client is connected. It polls every 10
 * ms until the client's active flag turns false, and an IOException from a send ends the thread.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class MessageSenderThread
    implements Runnable
{

    public MessageSenderThread(NetClient netConnection)
    {
        connection = netConnection;
        queue = new Vector();
    }

    public final void enqueue(Message message)
    {
        queue.addElement(message);
    }

    public final void run()
    {
        try
        {
            while(connection.active)
            {
                if(connection.connected)
                {
                    // Messages enqueued while disconnected wait in the queue and go out in order
                    // once connected is true.
                    while(queue.size() > 0)
                    {
                        Message message = (Message)queue.elementAt(0);
                        queue.removeElementAt(0);
                        NetClient.sendDirect(connection, message);
                    }
                }
                try
                {
                    Thread.sleep(10L);
                }
                catch(InterruptedException interruptedexception) { }
            }
            return;
        }
        catch(IOException ioexception)
        {
            // Messages still queued when this happens are never sent, because run returns.
            ioexception.printStackTrace();
            return;
        }
    }

    private final Vector queue;
    private NetClient connection;
}
