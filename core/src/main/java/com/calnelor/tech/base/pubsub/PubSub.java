package com.calnelor.tech.base.pubsub;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.pubsub.domain.NewMessage;
import com.calnelor.tech.base.pubsub.domain.PublishRequest;
import com.calnelor.tech.base.pubsub.domain.SubscribeRequest;

import java.util.function.Consumer;

/**
 * A publish/subscribe component; PubSubRegistrar registers its implementations under "pubsub."
 * plus their name. publish and subscribe return null on success.
 */
public interface PubSub extends BaseComponent {

    @Override
    default String kind() {
        return "PubSub";
    }

    String[] features();

    PubSubError publish(PublishRequest req);

    PubSubError subscribe(SubscribeRequest req, Consumer<NewMessage> handler);
}
