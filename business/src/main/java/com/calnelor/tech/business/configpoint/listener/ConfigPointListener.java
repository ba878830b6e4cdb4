/*
 * Turns configuration change events into GeneralConfigPoint components. For each event it reads
 * the node's annotations, spec.metadata and metadata.name, writes the metadata out as YAML text,
 * then either refreshes the point already kept for that node id or asks the registry to create one
 * and caches it by id. The annotations are then converted to a map and set on the point, replacing
 * those from earlier events. Any failure on this path is rethrown unchecked to the event caller.
 */
package com.calnelor.tech.business.configpoint.listener;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.business.configpoint.GeneralConfigPoint;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.ultraman.config.event.ChangeList;
import com.calnelor.ultraman.config.json.JsonConfigNode;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigPointListener implements ConfigEventListener {

    private BaseComponentRegistry baseComponentRegistry;

    private YAMLMapper yamlMapper;

    /**
     * Plain JSON mapper used only to turn the annotations node into a Map.
     */
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * The point created for each config node id, refreshed when that node changes.
     */
    private final Map<String, GeneralConfigPoint> points = new ConcurrentHashMap<>();

    @Override
    public String[] types() {
        // Declares configPoint as the only config type this listener handles.
        return new String[] {"configPoint"};
    }

    public ConfigPointListener(BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        this.baseComponentRegistry = baseComponentRegistry;
        this.yamlMapper = yamlMapper;
    }

    /**
     * Falls back to a default YAMLMapper when none is supplied.
     */
    public ConfigPointListener(BaseComponentRegistry baseComponentRegistry) {
        this.baseComponentRegistry = baseComponentRegistry;
        this.yamlMapper = new YAMLMapper();
    }

    @Override
    public void onConfigChanged(ConfigChangedEvent configChangedEvent) {
        ChangeList<JsonConfigNode> changeList = configChangedEvent.getChangeList();
        // Only the node returned by getCurrent is read from the change list.
        JsonConfigNode current = changeList.getCurrent();
        // 原始节点
        JsonNode origin = current.getOrigin();
        // 获取annotations 和 spec 和 name
        JsonNode annotations = origin.get("annotations");
        // The node must contain spec.metadata and metadata.name: JsonNode.get returns null for a
        // missing field, so the chained get or asText would throw a NullPointerException.
        JsonNode metadata = origin.get("spec").get("metadata");
        JsonNode name = origin.get("metadata").get("name");

        createConfigPoint(current.id(), name.asText(), metadata, annotations);
    }

    private void createConfigPoint(String id, String name, JsonNode metadata, JsonNode annotations) {
        try {
            // Metadata is built from text, so the JSON subtree is serialised to YAML first; the
            // same string feeds both refresh and create.
            String configStr = yamlMapper.writeValueAsString(metadata);
            GeneralConfigPoint generalConfigPoint = points.get(id);
            // A point already seen for this node id keeps its identity and only has its metadata
            // swapped.
            if (generalConfigPoint != null) {
                generalConfigPoint.refresh(new Metadata(configStr));
            } else {
                // A new node gets a fresh random UUID as the bean id, alongside the name from the event.
                generalConfigPoint = baseComponentRegistry.create(
                        UUID.randomUUID().toString(), name, GeneralConfigPoint.class,
                        new Metadata(configStr));
                // A null from the registry is not cached, so a later event for the same id
                // attempts creation again.
                if (generalConfigPoint != null) {
                    points.put(id, generalConfigPoint);
                }
            }
            // Annotations are reapplied on every event, new or refreshed, replacing the whole map
            // the point holds.
            if (generalConfigPoint != null) {
                Map<String, Object> result = mapper.convertValue(annotations,
                        new TypeReference<Map<String, Object>>(){});
                generalConfigPoint.initAnnotation(result);
            }
        } catch (Exception e) {
            // Wraps checked serialisation and conversion errors so they fit the listener
            // signature.
            throw new RuntimeException(e);
        }
    }
}
