/*
 * Stand-in for the phone's SMS network, a device service that MicroEmulator lacks.
 * MicroEmulator loads it with its option "--impl SmsNetwork"; it then serves the "sms://" connections
 * that TransPulsa opens. Nothing leaves the machine: each message sent is printed as one line,
 * "SMS <address> <text>", and kept, in order, in SmsNetwork.sent.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsNetwork implements ImplementationInitialization {

    /** Every message sent, in order. */
    public static final List<TextMessage> sent = Collections.synchronizedList(new ArrayList<TextMessage>());

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                return new Sms(name);
            }
        });
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    /** A connection to one address: it sends text messages, and nothing else. */
    static class Sms implements MessageConnection {
        String address;
        boolean closed;

        Sms(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            // Unlike the messaging API, which also makes binary messages, only text is accepted
            // here.
            if (!TEXT_MESSAGE.equals(type))
                throw new IllegalArgumentException("only text messages: " + type);
            Text text = new Text();
            text.address = address;
            return text;
        }

        public void send(Message message) throws IOException {
            if (closed)
                throw new IOException("connection closed");
            TextMessage text = (TextMessage) message;
            System.out.println("SMS " + text.getAddress() + " " + text.getPayloadText());
            sent.add(text);
        }

        public void close() {
            closed = true;
        }

        /**
         * The API returns a message for the given address and counts segments; here both calls
         * throw.
         */
        public Message newMessage(String type, String address) {
            throw new UnsupportedOperationException();
        }

        public int numberOfSegments(Message message) {
            throw new UnsupportedOperationException();
        }

        public Message receive() {
            throw new UnsupportedOperationException();
        }

        public void setMessageListener(MessageListener listener) {
            throw new UnsupportedOperationException();
        }
    }

    static class Text implements TextMessage {
        String address, text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        /** Null: these messages are only sent, never received. */
        public Date getTimestamp() {
            return null;
        }
    }
}
