/*
 * Delivers subscribed messages to this application over HTTP. dispatch POSTs the message's raw
 * bytes as JSON to base plus the route, with the topic in the x-pubsub-topic header, and waits for
 * the response. Any exception is caught and logged at warn level, so a failed delivery does not
 * reach the subscriber that called it.
 */
package com.calnelor.tech.base.pubsub.dispatcher.impl;

import com.calnelor.tech.base.pubsub.dispatcher.PubSubDispatcher;
import com.calnelor.tech.base.pubsub.domain.NewMessage;
import com.calnelor.tech.infrastructure.http.HttpComponent;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;

/**
 * POSTs the message data to base + "/" + route of this application; the answer is dropped and a
 * failure only logged.
 */
public class EventHttpBindingDispatcher implements PubSubDispatcher {

    private final Logger log = LoggerFactory.getLogger(EventHttpBindingDispatcher.class);

    private final String base;

    private final HttpComponent http;

    public EventHttpBindingDispatcher(String base, HttpComponent http) {
        this.base = base;
        this.http = http;
    }

    @Override
    public void dispatch(String route, NewMessage message) {
        try {
            // removeStart drops one leading slash, so "/orders" and "orders" both post to base +
            // "/orders". Null data is sent as an empty body, and block makes the call synchronous.
            http.getClient().post()
                    .uri(base + "/" + StringUtils.removeStart(route, "/"))
                    .header("x-pubsub-topic", message.getTopic())
                    .contentType(MediaType.APPLICATION_JSON)
                    .bodyValue(message.getData() == null ? new byte[0] : message.getData())
                    .retrieve().toBodilessEntity()
                    .block();
        } catch (Exception e) {
            log.warn("dispatch of topic {} to {} failed: {}", message.getTopic(), route, e.getMessage());
        }
    }
}
