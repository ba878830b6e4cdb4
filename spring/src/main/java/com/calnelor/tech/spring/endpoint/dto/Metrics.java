package com.calnelor.tech.spring.endpoint.dto;

import java.util.Map;

import lombok.Data;

/**
 * Memory size in bytes, keyed by "_main" for the application context and by plugin id.
 */
@Data
public class Metrics {
    private Map<String, Long> memory;
}
