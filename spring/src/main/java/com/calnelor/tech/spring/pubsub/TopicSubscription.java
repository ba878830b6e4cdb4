package com.calnelor.tech.spring.pubsub;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One topic a route of this application is subscribed to, on the pubsub component named
 * pubsubName.
 */
@Data
@AllArgsConstructor
public class TopicSubscription {
    private String pubsubName;
    private String topic;
    private String route;
    private Map<String, String> metadata;
}
