package com.calnelor.tech.base.pubsub.domain;

import java.util.Map;

/**
 * A subscription to a topic; metadata may carry a "routingKey" (comma-separated).
 */
public class SubscribeRequest {

    private String topic;

    private Map<String, String> metadata;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}
