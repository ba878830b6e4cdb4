package com.calnelor.tech.admin.server.event;

/**
 * Published when a stored config is dropped; ConfigChangedListener then pushes a remove
 * component to the app's nodes in that env.
 */
public class ConfigDeletedEvent {

    private String appId;

    private String envCode;

    private String configCode;

    private String configType;

    public ConfigDeletedEvent(String appId, String envCode, String configCode, String configType) {
        this.appId = appId;
        this.envCode = envCode;
        this.configCode = configCode;
        this.configType = configType;
    }

    public String getAppId() {
        return appId;
    }

    public String getEnvCode() {
        return envCode;
    }

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigType() {
        return configType;
    }
}
