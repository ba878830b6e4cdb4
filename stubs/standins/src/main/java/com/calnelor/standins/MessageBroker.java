// A stand-in for the message broker that the apollo client (stubs/apollo-client, MCFactory) connects to.
// Not the real broker: it speaks the stand-in client's line protocol over TCP (one JSON SealedMessage a line)
// and relays each line a client sends to every other connected client.
package com.calnelor.standins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Relays lines between clients; every relayed line is also printed, so a person connected with
 * e.g. {@code nc localhost 9876} sees the traffic and can send a message in by typing its JSON.
 * Start: java -cp standins.jar com.calnelor.standins.MessageBroker [port=9876]
 */
public class MessageBroker {

    private final ServerSocket server;

    private final Map<Socket, Writer> clients = new ConcurrentHashMap<>();

    public MessageBroker(int port) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9876;
        MessageBroker broker = new MessageBroker(port);
        System.out.println("Message broker stand-in on localhost:" + port);
        broker.acceptLoop();
    }

    /**
     * Starts accepting clients on a background thread (port 0 picks a free port).
     */
    public static MessageBroker start(int port) throws IOException {
        MessageBroker broker = new MessageBroker(port);
        Thread acceptor = new Thread(broker::acceptLoop, "broker-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return broker;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * Number of clients connected now.
     */
    public int clientCount() {
        return clients.size();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket socket : clients.keySet()) {
            socket.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                clients.put(socket, new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
                Thread reader = new Thread(() -> relayLoop(socket), "broker-client-" + socket.getPort());
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // server closed
            }
        }
    }

    private void relayLoop(Socket from) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println("[broker] " + line);
                relay(from, line);
            }
        } catch (IOException e) {
            // client gone
        } finally {
            clients.remove(from);
        }
    }

    private void relay(Socket from, String line) {
        clients.forEach((socket, writer) -> {
            if (socket != from) {
                synchronized (writer) {
                    try {
                        writer.write(line);
                        writer.write('\n');
                        writer.flush();
                    } catch (IOException e) {
                        clients.remove(socket);
                    }
                }
            }
        });
    }
}
