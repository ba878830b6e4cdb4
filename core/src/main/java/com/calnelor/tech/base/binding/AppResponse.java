/*
 * Carries the application's reply bytes and string metadata; JanusInputBinding turns the bytes
 * into the receipt text, using an empty string when they are null.
 */
package com.calnelor.tech.base.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's answer to a message an input binding received.
 */
public class AppResponse {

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
