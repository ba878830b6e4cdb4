package com.calnelor.tech.admin.server.domain.plugin;

import lombok.Data;

/**
 * Answer of the plugin endpoints: 1 for success, -1 or 0 for failures, with a message.
 */
@Data
public class PluginCommonResponse {

    /**
     * Success unless set otherwise: /plugin/update returns the fresh response when it stored the
     * config.
     */
    private int code = 1;

    private String message;
}
