package com.calnelor.tech.admin.server.domain.plugin;

import lombok.Data;

/**
 * Answer of the plugin endpoints: 1 for success, -1 or 0 for failures, with a message.
 */
@Data
public class PluginCommonResponse {

    private int code;

    private String message;
}
