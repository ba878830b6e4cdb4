package com.calnelor.tech.base.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to an output binding: the operation, the serialized data and the request metadata.
 */
public class InvokeRequest {

    private String operation;

    private byte[] data;

    private Map<String, Object> metadata = new HashMap<>();

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }
}
