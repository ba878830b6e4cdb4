/*
 * Plain data holder pairing a plugin id with a version string.
 */
package com.calnelor.tech.spring.endpoint.dto;

import lombok.Data;

@Data
public class PluginRequest {
    private String pluginId;
    private String version;
}
