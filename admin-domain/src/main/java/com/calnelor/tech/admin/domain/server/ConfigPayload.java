package com.calnelor.tech.admin.domain.server;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Config values the admin server pushes to a client, keyed by config code.
 */
@Data
public class ConfigPayload {

    private Map<String, String> values = new HashMap<>();
}
