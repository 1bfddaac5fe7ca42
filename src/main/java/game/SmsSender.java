/*
 * Sends one SMS text message as a Runnable and reports the outcome through one of two callbacks.
 * run opens a message connection on the address, builds a text message addressed to it and sends
 * the payload. An exception at any step fires the failure callback instead of the sent one.
 */
package game;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Action;

final class SmsSender implements Runnable{
    private final String address;
    private final String payload;
    private final Action sentCallback;
    private final Action failureCallback;
    SmsSender(String address,String payload,Action sentCallback,Action failureCallback){
        this.address=address;
        this.payload=payload;
        this.sentCallback=sentCallback;
        this.failureCallback=failureCallback;
    }
    public final void run(){
        MessageConnection connection=null;
        try{
            connection=(MessageConnection) Connector.open(this.address);
            TextMessage message=(TextMessage) connection.newMessage("text");
            message.setAddress(this.address);
            message.setPayloadText(this.payload);
            connection.send(message);
            this.sentCallback.execute();
        }catch (Exception e) {
            this.failureCallback.execute();
        }finally{
            // Errors from close are ignored, so no further callback fires.
            try{
                if(connection!=null) connection.close();
            }catch (Exception e) {
            }
        }
    }
}
