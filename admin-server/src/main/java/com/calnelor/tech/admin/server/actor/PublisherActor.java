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
        return ReceiveBuilder.create().match(Object.class, x -> {
            // Sender and self are read here because the reply runs later on a Reactor thread,
            // where getSender() would no longer refer to this message.
            ActorRef sender = getSender();
            ActorRef self = getSelf();
            // forward the message over RSocket and reply to the sender with the response, or with the failure
            rSocket.requestResponse(DefaultPayload.create(x.toString())).doOnSuccess(y -> sender.tell(y, self))
                    .subscribe(null, e -> sender.tell(new Status.Failure(e), self));
        }).build();
    }
}
