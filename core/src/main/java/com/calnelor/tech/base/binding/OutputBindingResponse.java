package com.calnelor.tech.base.binding;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * What an output binding answered: the data and the response metadata (for HTTP, the headers).
 */
public class OutputBindingResponse {

    private byte[] data;

    private Map<String, String> metadata = new HashMap<>();

    /**
     * A success that carries no data.
     */
    public static OutputBindingResponse emptySuccess() {
        OutputBindingResponse response = new OutputBindingResponse();
        response.setData(new byte[0]);
        return response;
    }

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

    /**
     * The lower-cased parts of the Content-Type entry of the metadata (the key matched ignoring
     * case), e.g. ["application/json", "charset=utf-8"]; empty when there is none.
     */
    public List<String> getContentType() {
        if (metadata == null) {
            return Collections.emptyList();
        }
        return metadata.entrySet().stream()
                .filter(e -> "content-type".equalsIgnoreCase(e.getKey()) && e.getValue() != null)
                .flatMap(e -> Arrays.stream(e.getValue().split(";")))
                .map(part -> part.trim().toLowerCase())
                .collect(Collectors.toList());
    }
}
