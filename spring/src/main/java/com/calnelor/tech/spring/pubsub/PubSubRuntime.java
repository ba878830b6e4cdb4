/*
 * Process-wide registry of pub/sub topic subscriptions, reached through a lazily created
 * singleton. Callers register topics with addSubscribedTopic and read a snapshot array with
 * listSubscribedTopics, and both methods synchronize on the instance.
 */
package com.calnelor.tech.spring.pubsub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PubSubRuntime {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile PubSubRuntime instance;

    private final Set<String> subscribedTopics = new HashSet<>();
    private final List<TopicSubscription> subscriptions = new ArrayList<>();

    private PubSubRuntime() {
    }

    public static PubSubRuntime getInstance() {
        if (instance == null) {
            synchronized (PubSubRuntime.class) {
                if (instance == null) {
                    instance = new PubSubRuntime();
                }
            }
        }
        return instance;
    }

    public synchronized void addSubscribedTopic(String pubsubName, String topicName, String route, Map<String, String> metadata) {
        // Deduplicates by topic name alone, so a second call with the same topic but a different
        // pubsubName, route or metadata is ignored and the first registration wins.
        if (!subscribedTopics.contains(topicName)) {
            subscribedTopics.add(topicName);
            subscriptions.add(new TopicSubscription(pubsubName, topicName, route, metadata));
        }
    }

    public synchronized TopicSubscription[] listSubscribedTopics() {
        // Builds a new array on each call, so callers cannot change the internal list, though the
        // elements themselves are shared.
        return subscriptions.toArray(new TopicSubscription[0]);
    }
}
