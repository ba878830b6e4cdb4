/*
 * Checks that PublisherActor forwards a message it is told as an RSocket request and replies to
 * the sender with the response payload. An in-process TCP server answers each request with "echo "
 * plus the data, and a client connected to it is given to the actor. The test asks the actor with
 * "hello" and expects "echo hello" back.
 */
package com.calnelor.tech.admin.server;

import com.calnelor.tech.admin.server.actor.PublisherActor;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.pattern.Patterns;

import io.rsocket.Payload;
import io.rsocket.RSocket;
import io.rsocket.SocketAcceptor;
import io.rsocket.core.RSocketConnector;
import io.rsocket.core.RSocketServer;
import io.rsocket.transport.netty.client.TcpClientTransport;
import io.rsocket.transport.netty.server.CloseableChannel;
import io.rsocket.transport.netty.server.TcpServerTransport;
import io.rsocket.util.DefaultPayload;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import reactor.core.publisher.Mono;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * PublisherActor against an in-process RSocket server that answers each request.
 */
class PublisherActorTest {

    @Test
    void toldMessageIsSentOverRSocketAndTheReplyGoesBackToTheSender() throws Exception {
        // Port 0 binds a free port, and the client connects to the address actually bound.
        CloseableChannel server = RSocketServer.create(SocketAcceptor.forRequestResponse(
                payload -> Mono.just(DefaultPayload.create("echo " + payload.getDataUtf8()))))
                .bind(TcpServerTransport.create("localhost", 0)).block();
        RSocket client = RSocketConnector.connectWith(TcpClientTransport.create(server.address())).block();
        ActorSystem system = ActorSystem.create("publisher-test");
        try {
            // Props passes the client to PublisherActor's constructor.
            ActorRef publisher = system.actorOf(Props.create(PublisherActor.class, client));
            // ask supplies a temporary sender, so the actor's reply completes the future, or it
            // fails after five seconds.
            Object reply = Patterns.ask(publisher, "hello", Duration.ofSeconds(5)).toCompletableFuture().get();
            assertEquals("echo hello", ((Payload) reply).getDataUtf8());
        } finally {
            // The actor system is stopped first, then the client and the server it connects to.
            system.terminate();
            client.dispose();
            server.dispose();
        }
    }
}
