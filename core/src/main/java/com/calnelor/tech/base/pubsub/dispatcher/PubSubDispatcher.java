package com.calnelor.tech.base.pubsub.dispatcher;

import com.calnelor.tech.base.pubsub.domain.NewMessage;

/**
 * Delivers a subscribed message to a route of the application.
 */
public interface PubSubDispatcher {

    void dispatch(String route, NewMessage message);
}
