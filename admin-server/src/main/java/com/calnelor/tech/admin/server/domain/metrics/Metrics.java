package com.calnelor.tech.admin.server.domain.metrics;

import java.util.Map;

import lombok.Data;

/**
 * Memory use a node reports for its main application and for each plugin (by id), in bytes.
 */
@Data
public class Metrics {

    private Map<String, Long> memory;
}
