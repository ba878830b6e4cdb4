package com.calnelor.tech.base.pubsub.dispatcher;

import com.calnelor.tech.base.pubsub.domain.NewMessage;

import java.util.function.Consumer;

import javax.annotation.Resource;

/**
 * Subscription handler: forwards each message to its route through the PubSubDispatcher (injected
 * by the registry).
 */
public class NewMessageHandler implements Consumer<NewMessage> {

    private final String route;

    @Resource
    private PubSubDispatcher pubSubDispatcher;

    public NewMessageHandler(String route) {
        this.route = route;
    }

    @Override
    public void accept(NewMessage newMessage) {
        pubSubDispatcher.dispatch(route, newMessage);
    }
}
