/*
 * Turns config-change events into components. types() reports the registry's kinds as the resource
 * types this listener handles. onConfigChanged reads spec.type and metadata.name from the changed
 * resource, looks up the class for that type, and rebuilds spec.metadata as a Metadata. It then
 * has the BaseComponentRegistry create the named component and passes the result to the created
 * hook, which subclasses may override.
 */
package com.calnelor.tech.base;

import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

/**
 * Creates a component for each resource whose spec.type is a kind of the KindRegistry: its class
 * from the registry, named metadata.name, initialised from spec.metadata.
 */
public class KindComponentListener implements ConfigEventListener {

    private final KindRegistry<?> kindRegistry;

    private final BaseComponentRegistry baseComponentRegistry;

    private final YAMLMapper yamlMapper;

    public KindComponentListener(KindRegistry<?> kindRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        this.kindRegistry = kindRegistry;
        this.baseComponentRegistry = baseComponentRegistry;
        this.yamlMapper = yamlMapper;
    }

    @Override
    public String[] types() {
        return kindRegistry.getTypes();
    }

    @Override
    public void onConfigChanged(ConfigChangedEvent configChangedEvent) {
        // The cast assumes the change's current node is a JsonConfigNode; any other node throws
        // ClassCastException here, outside the try, so it is not wrapped.
        JsonConfigNode current = (JsonConfigNode) configChangedEvent.getChangeList().getCurrent();
        JsonNode origin = current.getOrigin();
        // JsonNode.get returns null for a missing field, so a resource without spec, type,
        // metadata or name fails with an unwrapped NullPointerException on the chained call.
        String type = origin.get("spec").get("type").asText();
        String name = origin.get("metadata").get("name").asText();
        Class<? extends BaseComponent> cls = kindRegistry.getTypeCls(type);
        try {
            // Metadata is built from YAML text, so the spec.metadata subtree is written back out
            // as YAML first.
            Metadata metadata = new Metadata(yamlMapper.writeValueAsString(origin.get("spec").get("metadata")));
            created(name, baseComponentRegistry.create(name, cls, metadata));
        } catch (Exception e) {
            // Checked failures from serialising or from create are rethrown unchecked, so the
            // event fails and created is not called.
            throw new RuntimeException(e);
        }
    }

    /**
     * Called with each component once it is created.
     */
    protected void created(String name, BaseComponent component) {
    }
}
