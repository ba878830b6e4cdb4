/*
 * Mutable holder for one delivered message: payload bytes, topic, source, content types and string
 * metadata, filled through setters. The HTTP dispatcher reads only data and topic from it. No
 * field is checked, so any of them may be null.
 */
package com.calnelor.tech.base.pubsub.domain;

import java.util.Map;

/**
 * A message delivered to a subscriber.
 */
public class NewMessage {

    private byte[] data;

    private String topic;

    private String source;

    private String[] contentType;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String[] getContentType() {
        return contentType;
    }

    public void setContentType(String[] contentType) {
        this.contentType = contentType;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}
