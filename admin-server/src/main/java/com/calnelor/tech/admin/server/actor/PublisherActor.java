/*
 * An Akka actor that sends every message it receives, as its toString text, over an RSocket
 * request-response call. It then tells the original sender either the response payload or a
 * Status.Failure.
 */
package com.calnelor.tech.admin.server.actor;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Status;
import akka.japi.pf.ReceiveBuilder;

import io.rsocket.RSocket;
import io.rsocket.util.DefaultPayload;

public class PublisherActor extends AbstractActor {

    private RSocket rSocket;

    public PublisherActor(RSocket rSocket) {
        this.rSocket = rSocket;
    }

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create().match(Object.class, message -> {
            // Sender and self are captured here because the reply comes back asynchronously, after
            // this handler has returned and getSender no longer points at this message's sender.
            ActorRef sender = getSender();
            ActorRef self = getSelf();
            // forward the message over RSocket and reply to the sender with the response, or with the failure
            rSocket.requestResponse(DefaultPayload.create(message.toString())).doOnSuccess(response -> sender.tell(response, self))
                    .subscribe(null, error -> sender.tell(new Status.Failure(error), self));
        }).build();
    }
}
