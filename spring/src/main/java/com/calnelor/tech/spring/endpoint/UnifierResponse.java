package com.calnelor.tech.spring.endpoint;

import java.util.Map;

import lombok.Data;

/**
 * Answer of a binding call whose output is not text.
 */
@Data
public class UnifierResponse {
    private Object data;
    private Map<String, Object> metadata;
}
