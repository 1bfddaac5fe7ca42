/*
 * Opens one socket connection for a NetClient on a background thread and wires up its streams and
 * worker threads. The cancelled flag is cleared and a watchdog thread is started before
 * connecting, and the client is marked connecting and active. On success, the output and input
 * streams are stored, a sender-loop thread and a PingTask reader thread start, a handshake message
 * is sent directly, and the camera is notified. On failure, the thread waits briefly and then
 * gives up silently if the connect was cancelled or superseded, or closes the client and reports a
 * lost connection.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectThread
  implements Runnable
{
  final NetClient owner;
  private final String host;

  ConnectThread(NetClient owner, String host)
  {
    this.owner = owner;
    this.host = host;
  }

  public final void run()
  {
    // The cancelled flag is static, so this clears it for every client before the new watchdog
    // starts.
    NetClient.cancelled = false;
    new Thread(new ConnectWatchdog(this)).start();
    this.owner.connecting = true;
    this.owner.active = true;
    try
    {
      // Open the socket, then both streams, before starting the sender and reader threads that use
      // them.
      SocketConnection rawConn = (SocketConnection)Connector.open(this.host);

      NetClient.setSocket(this.owner, rawConn);

      NetClient.setOutput(this.owner, ((OutputConnection)NetClient.getSocket(this.owner)).openDataOutputStream());
      this.owner.input = ((InputConnection)NetClient.getSocket(this.owner)).openDataInputStream();

      new Thread(NetClient.senderLoop(this.owner)).start();
      this.owner.readerThread = new Thread(new PingTask(this.owner));
      this.owner.readerThread.start();

      // lastPing is set just before the handshake, so the ping timing starts from the moment the
      // connection is ready.
      this.owner.lastPing = System.currentTimeMillis();
      NetClient.sendDirect(this.owner, new Message(EventSender.HANDSHAKE));

      // connecting is cleared only after both threads run and the handshake has been sent.
      this.owner.connecting = false;
      Camera.onConnected();

      return;
    }
    catch (Exception e)
    {
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException interrupted)
      {
      }
      // attempt holds the client's current connect thread; if a newer one replaced this one, this
      // thread leaves the failure to it.
      if (NetClient.cancelled || this.owner.attempt != this) {
        return;
      }
      // The client is closed and the loss is reported only when a handler is set.
      if (this.owner.handler != null)
      {
        this.owner.close();
        GameMain.world.onConnectionLost();
      }
    }
  }
}
