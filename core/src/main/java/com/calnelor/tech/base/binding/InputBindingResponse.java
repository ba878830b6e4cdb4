package com.calnelor.tech.base.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * A message received by an input binding: its data and its header entries.
 */
public class InputBindingResponse {

    private byte[] data;

    private Map<String, String> metadata = new HashMap<>();

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}
