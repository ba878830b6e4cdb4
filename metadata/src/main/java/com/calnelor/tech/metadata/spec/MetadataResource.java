/*
 * Serves as the Jackson binding target for a resource document, keeping only its kind, its
 * metadata map and the spec's type. Unknown properties are ignored on both the outer class and
 * Spec, so documents with extra fields still deserialize.
 */
package com.calnelor.tech.metadata.spec;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * The parts of a resource document the converter reads: its metadata map and the spec's type.
 * Other fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetadataResource {
    private String kind;
    /**
     * Kept as a raw map; stays null when the document has no metadata key.
     */
    private Map<String, Object> metadata;
    private Spec spec;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    public Spec getSpec() {
        return spec;
    }

    public void setSpec(Spec spec) {
        this.spec = spec;
    }

    /**
     * Needs its own ignoreUnknown, because the annotation on the outer class does not cover Spec's
     * properties.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Spec {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
