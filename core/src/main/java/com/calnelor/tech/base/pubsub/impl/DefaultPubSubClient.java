/*
 * Publishes application events. publishEvent picks the first registered PubSub component whose
 * name equals pubsubName, builds a PublishRequest and hands it to that component. A PubSubError
 * returned by the component becomes a RuntimeException. Lookup, serialization and publish failures
 * are all thrown to the caller, so the method returning normally means the publish succeeded.
 */
package com.calnelor.tech.base.pubsub.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.pubsub.PubSub;
import com.calnelor.tech.base.pubsub.PubSubClient;
import com.calnelor.tech.base.pubsub.PubSubError;
import com.calnelor.tech.base.pubsub.domain.PublishRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the PubSub by name in the registry, serializes the data (a String as its UTF-8 bytes,
 * anything else as JSON) and publishes it; a missing PubSub or an error fails with an exception.
 */
public class DefaultPubSubClient implements PubSubClient {

    private final BaseComponentRegistry registry;

    private final ObjectMapper mapper;

    public DefaultPubSubClient(BaseComponentRegistry registry, ObjectMapper mapper) {
        this.registry = registry;
        this.mapper = mapper;
    }

    @Override
    public void publishEvent(String pubsubName, String topic, Object data, Map<String, String> metadata) {
        // This scans every PubSub component. A null pubsubName throws a NullPointerException as
        // soon as any component is registered, because equals is called on it.
        PubSub pubSub = registry.findByKind(PubSub.class).stream()
                .filter(p -> pubsubName.equals(p.name()))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("pubsub " + pubsubName + " not found"));
        PublishRequest request = new PublishRequest();
        request.setTopic(topic);
        request.setMetadata(metadata == null ? new HashMap<>() : metadata);
        try {
            // Bytes pass through untouched and a String becomes UTF-8 bytes. Anything else, null
            // included, goes through Jackson, which writes null as the JSON text null.
            request.setData(data instanceof String ? ((String) data).getBytes(StandardCharsets.UTF_8)
                    : data instanceof byte[] ? (byte[]) data : mapper.writeValueAsBytes(data));
        } catch (Exception e) {
            throw new IllegalArgumentException("data cannot be serialized: " + e.getMessage(), e);
        }
        PubSubError error = pubSub.publish(request);
        if (error != null) {
            throw new RuntimeException(error.getMessage());
        }
    }
}
