package com.calnelor.tech.spring.actuator;

import com.calnelor.tech.metadata.spec.Metadata;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One component as the component-metadata endpoint lists it; the metadata is shown as its plain
 * key/value tree.
 */
@Data
public class BaseComponentDTO {
    private String name;
    private String type;
    private Map<String, Object> metadata;
    private List<?> operations;

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata == null || metadata.getConfig() == null ? null : metadata.getConfig().root().unwrapped();
    }
}
