package com.calnelor.tech.admin.server.domain.plugin;

import lombok.Data;

/**
 * Names a plugin (id and version) or, for removal, the id of its stored config.
 */
@Data
public class PluginRequest {

    private String id;

    private String pluginId;

    private String version;
}
