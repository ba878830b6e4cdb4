/*
 * Mutable request handed to PubSub.publish. DefaultPubSubClient fills in the topic and a non-null
 * metadata map before publishing.
 */
package com.calnelor.tech.base.pubsub.domain;

import java.util.Map;

/**
 * Data to publish on a topic; metadata may carry a "routingKey".
 */
public class PublishRequest {

    /**
     * Already serialized payload: the client turns a String into UTF-8 bytes and any other object
     * into JSON.
     */
    private byte[] data;

    private String topic;

    private Map<String, String> metadata;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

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
