/*
 * Immutable event recording which configuration of which application changed, with its payload as
 * a string; all three values are set at construction and have no setters.
 */
package com.calnelor.tech.admin.server.event;

public class ConfigUpdatedEvent {

    private String appId;

    private String configId;

    private String payload;

    public ConfigUpdatedEvent(String appId, String configId, String payload) {
        this.appId = appId;
        this.configId = configId;
        this.payload = payload;
    }

    public String getAppId() {
        return appId;
    }

    public String getConfigId() {
        return configId;
    }

    public String getPayload() {
        return payload;
    }
}
