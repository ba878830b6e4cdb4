package com.calnelor.tech.admin.client.socket.impl;

import com.calnelor.tech.admin.client.socket.PayloadHandler;
import com.calnelor.tech.admin.client.socket.configuration.ConfigPublisher;

import org.apache.commons.lang3.StringUtils;

/**
 * Hands each pushed config value, a component YAML, to the ConfigPublisher.
 */
public class ConfigPayloadHandler extends PayloadHandler {

    private final ConfigPublisher configPublisher;

    public ConfigPayloadHandler(ConfigPublisher configPublisher) {
        this.configPublisher = configPublisher;
    }

    @Override
    public void handle(String code, String value) {
        // Stored configs without a value are pushed as "" and carry no resource.
        if (StringUtils.isNotBlank(value)) {
            configPublisher.publish(value);
        }
    }
}
