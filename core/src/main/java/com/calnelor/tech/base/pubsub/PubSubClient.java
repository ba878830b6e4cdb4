package com.calnelor.tech.base.pubsub;

import java.util.Map;

/**
 * Publishes data on a topic of the PubSub component named pubsubName.
 */
public interface PubSubClient {

    void publishEvent(String pubsubName, String topic, Object data, Map<String, String> metadata);
}
