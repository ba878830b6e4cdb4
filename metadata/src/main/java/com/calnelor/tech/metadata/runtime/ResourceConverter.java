/*
 * Parses a YAML resource string into a JSON config node keyed by the resource's metadata name and
 * typed by its spec type, keeping the whole parsed tree as the node's content.
 */
package com.calnelor.tech.metadata.runtime;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.calnelor.tech.metadata.spec.MetadataResource;
import com.calnelor.ultraman.config.ConfigConverter;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.calnelor.ultraman.config.json.impl.DefaultJsonConfigNode;

public class ResourceConverter implements ConfigConverter<String, JsonConfigNode> {

    @Override
    public JsonConfigNode convert(String str) {
        ObjectMapper yamlReader = new ObjectMapper(new YAMLFactory());

        try {
            JsonNode jsonNode = yamlReader.readTree(str);
            MetadataResource metadataResource = yamlReader.treeToValue(jsonNode, MetadataResource.class);
            Object name = metadataResource.getMetadata().get("name");
            if (name == null) {
                throw new RuntimeException("Resource name is required");
            }
            String type = metadataResource.getSpec().getType();
            return new DefaultJsonConfigNode(name.toString(), type, jsonNode);
        } catch (Exception e) {
            // Any failure, such as invalid YAML, a binding error, a missing name, or null metadata
            // or spec, is printed and the method returns null, so callers must handle a null node.
            e.printStackTrace();
        }

        return null;
    }
}
