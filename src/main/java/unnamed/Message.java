package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One protocol message: a command byte and its payload. On the wire (both directions) it is
 * [byte command][int length][length payload bytes]. An outgoing message is written through
 * getOutput(); an incoming one is read through getInput().
 */
public final class Message {
    private byte command;
    /**
     * Outgoing messages have buffer and output; incoming ones have data and input. The other pair
     * stays null.
     */
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;
    private byte[] data;
    private DataInputStream input;

    /**
     * Outgoing message with an empty payload.
     */
    public Message(byte command) {
        this.command = command;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    /**
     * Incoming message read off the socket.
     */
    public Message(byte command, byte[] data) {
        this.command = command;
        this.data = data;
        // The payload is read in sequence, so fields must be read in wire order; reading past the
        // end throws EOFException.
        this.input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public final DataOutputStream getOutput() {
        return this.output;
    }

    /*
     * Payload writers for a request built in one expression. The payload goes to a byte array, so
     * they cannot really fail.
     */

    public final Message putInt(int value) {
        // A failure is only printed, and the chain goes on.
        try {
            this.output.writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final Message putShort(int value) {
        try {
            this.output.writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final Message putByte(int value) {
        try {
            this.output.writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final Message putBoolean(boolean value) {
        try {
            this.output.writeBoolean(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final Message putUTF(String value) {
        try {
            // Writes two length bytes and then modified UTF-8, as readUTF on the other side
            // expects.
            this.output.writeUTF(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final DataInputStream getInput() {
        return this.input;
    }

    public final byte getCommand() {
        return this.command;
    }

    /**
     * The payload: what was written so far for an outgoing message, the received bytes otherwise.
     */
    public final byte[] getData() {
        if (this.buffer != null) {
            // Returns a new copy on every call, so bytes written later are not in an array taken
            // earlier.
            return this.buffer.toByteArray();
        }
        return this.data;
    }
}
