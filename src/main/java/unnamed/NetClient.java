package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * The socket connection to the game server. ConnectThread opens it; MessageSenderThread drains the
 * outgoing queue while connected; PingTask reads the incoming messages and hands them to handler;
 * ConnectWatchdog ends an attempt that takes too long.
 */
public final class NetClient {
    /**
     * Set by the watchdog on timeout or by a user disconnect, so the failure that follows is not
     * reported as a lost connection.
     */
    static boolean cancelled;
    boolean connecting;
    /**
     * True from the start of an attempt until close(); the sender and reader loops run while it is.
     */
    boolean active;
    /**
     * Set when the server answers the handshake; queued messages go out only while it is true.
     */
    boolean connected;
    private SocketConnection socket;
    private DataOutputStream output;
    DataInputStream input;
    Thread readerThread;
    long lastPing;
    /**
     * Round trip of the handshake in ms, measured by PingTask when the reply arrives.
     */
    long pingTime;
    MessageHandler handler;
    /**
     * The attempt started last by connect(). An earlier one that ends later (a refusal is reported
     * after 500 ms, the watchdog after 15 s) is stale and must neither close nor report the
     * connection that replaced it.
     */
    ConnectThread attempt;
    /**
     * The queue, drained by a thread ConnectThread starts once the streams are open (senderLoop).
     * It keeps its queue across reconnects, so requests made while disconnected go out after the
     * next handshake.
     */
    private MessageSenderThread sender;

    public NetClient() {
        this.sender = new MessageSenderThread(this);
    }

    static void setSocket(NetClient client, SocketConnection socket) {
        client.socket = socket;
    }

    static SocketConnection getSocket(NetClient client) {
        return client.socket;
    }

    static void setOutput(NetClient client, DataOutputStream output) {
        client.output = output;
    }

    /**
     * The body of a connection's queue thread. One thread drains the queue at a time: the thread
     * of a connection closed just before may still be in its loop when the next connection sets
     * active again, and then goes on serving that one; the new thread waits until it has ended.
     * (Two threads taking from one queue reorder messages, or send one twice and drop the next.)
     */
    static Runnable senderLoop(final NetClient client) {
        return new Runnable() {
            public void run() {
                synchronized (client.sender) {
                    client.sender.run();
                }
            }
        };
    }

    /**
     * Writes one message straight to the socket: command byte, payload length, payload.
     */
    static void sendDirect(NetClient client, Message message) throws IOException {
        byte[] data = message.getData();
        // Locking on the client keeps the command, length and payload of two messages from
        // interleaving on the stream.
        synchronized (client) {
            client.output.writeByte(message.getCommand());
            // The frame is 1 command byte, a 4-byte big-endian length, then the payload.
            client.output.writeInt(data.length);
            client.output.write(data);
            client.output.flush();
        }
    }

    /**
     * Starts a connection attempt to a socket:// address in its own thread. A connection still
     * open is closed first (on purpose, not reported), so its reader stops.
     */
    public final void connect(String host) {
        // cancelled is set before closing, so the failure this causes in the old reader is not
        // reported as a lost connection.
        if (this.active) {
            cancelled = true;
            this.close();
        }
        // Replacing attempt before the thread starts marks every earlier attempt as stale.
        this.attempt = new ConnectThread(this, host);
        new Thread(this.attempt).start();
    }

    /**
     * Queues a message; it is sent once the connection is up.
     */
    public final void send(Message message) {
        this.sender.enqueue(message);
    }

    /**
     * Closes the streams and the socket and stops the sender and reader loops.
     */
    public final void close() {
        // The flags are cleared before the streams close, so loops that fail on a closed stream
        // see they should stop.
        this.active = false;
        this.connected = false;
        this.connecting = false;
        // Each stream is closed in its own try, so a failure on one still closes the others.
        try {
            if (this.input != null) {
                this.input.close();
            }
        } catch (IOException e) {
        }
        try {
            if (this.output != null) {
                this.output.close();
            }
        } catch (IOException e) {
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
        }
        // Clearing the references makes a second close do nothing to these streams.
        this.input = null;
        this.output = null;
        this.socket = null;
        if (this.readerThread != null) {
            this.readerThread.interrupt();
            this.readerThread = null;
        }
    }
}
