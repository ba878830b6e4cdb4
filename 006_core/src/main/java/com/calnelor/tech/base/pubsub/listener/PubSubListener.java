package com.calnelor.tech.base.pubsub.listener;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.pubsub.PubSubRegistry;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

/**
 * Creates a PubSub component for each "pubsub.*" resource: its class from the PubSubRegistry by
 * spec.type, named metadata.name, initialised from spec.metadata.
 */
public class PubSubListener implements ConfigEventListener {

    private final PubSubRegistry pubSubRegistry;

    private final BaseComponentRegistry baseComponentRegistry;

    private final YAMLMapper yamlMapper;

    public PubSubListener(PubSubRegistry pubSubRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        this.pubSubRegistry = pubSubRegistry;
        this.baseComponentRegistry = baseComponentRegistry;
        this.yamlMapper = yamlMapper;
    }

    @Override
    public String[] types() {
        return pubSubRegistry.getTypes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onConfigChanged(ConfigChangedEvent configChangedEvent) {
        JsonConfigNode current = (JsonConfigNode) configChangedEvent.getChangeList().getCurrent();
        JsonNode origin = (JsonNode) current.getOrigin();
        String type = origin.get("spec").get("type").asText();
        String name = origin.get("metadata").get("name").asText();
        Class<? extends BaseComponent> cls = pubSubRegistry.getTypeCls(type);
        try {
            Metadata metadata = new Metadata(yamlMapper.writeValueAsString(origin.get("spec").get("metadata")));
            baseComponentRegistry.create(name, cls, metadata);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
