// A stand-in for the apollo messaging library's MCFactory (com.calnelor.apollo): a client that speaks a line
// protocol over TCP to the broker stand-in (com.calnelor.standins.MessageBroker), one JSON SealedMessage a line.
package com.calnelor.apollo.client.netty;

import com.calnelor.apollo.client.utils.SealedMessageBuilder;
import com.calnelor.apollo.msg.SealedMessage;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One connection per user, host and port. Messages read from the broker go to every registered
 * listener; with auto-ack on, each request is first answered with a success receipt.
 */
public class MCFactory {

    private static final Map<String, MCFactory> INSTANCES = new ConcurrentHashMap<>();

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String user;
    private final Socket socket;
    private final Writer writer;
    private final List<IMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean autoAck;

    private MCFactory(String user, String host, int port) throws IOException {
        this.user = user;
        this.socket = new Socket(host, port);
        this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(this::readLoop, "apollo-client-" + user);
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Connects on first use; a closed connection is replaced by a new one.
     */
    public static MCFactory getInstance(String user, String host, Integer port) throws IOException {
        String key = user + "@" + host + ":" + port;
        MCFactory factory = INSTANCES.get(key);
        if (factory == null || factory.socket.isClosed()) {
            factory = new MCFactory(user, host, port);
            INSTANCES.put(key, factory);
        }
        return factory;
    }

    public void registerListener(IMessageListener listener) {
        listeners.add(listener);
    }

    public void setAutoAck(boolean autoAck) {
        this.autoAck = autoAck;
    }

    /**
     * Writes the message as one line; the sender's user is filled in when the header has none.
     */
    public synchronized void sendMessage(SealedMessage message) {
        if (message.getHeader().getUserId() == null) {
            message.getHeader().setUserId(user);
        }
        try {
            writer.write(MAPPER.writeValueAsString(message));
            writer.write('\n');
            writer.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void readLoop() {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank()) {
                    continue;
                }
                SealedMessage message;
                try {
                    message = MAPPER.readValue(line, SealedMessage.class);
                } catch (IOException e) {
                    // a line that is no message is skipped
                    continue;
                }
                if (autoAck && SealedMessageBuilder.TYPE_REQUEST.equals(message.getHeader().getType())) {
                    sendMessage(SealedMessageBuilder.buildReceiptMessage(message, true, ""));
                }
                listeners.forEach(listener -> listener.onMessage(message));
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
