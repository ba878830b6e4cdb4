/*
 * Holds the operation name, its payload and extra metadata of one binding call.
 */
package com.calnelor.tech.spring.endpoint;

import java.util.Map;

import lombok.Data;

/**
 * Request body of POST /v1/bindings/{bindingName}.
 */
@Data
public class UnifierDTO {
    private String operation;
    private Object data;
    private Map<String, Object> metadata;
}
