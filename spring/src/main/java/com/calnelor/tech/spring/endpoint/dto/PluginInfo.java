package com.calnelor.tech.spring.endpoint.dto;

import org.pf4j.PluginDescriptor;
import org.pf4j.PluginState;

import lombok.Data;

/**
 * A plugin as /v1/plugins/list shows it. state is null for a plugin file that is not loaded;
 * newVersion is set when the file on disk holds another version than the loaded one.
 */
@Data
public class PluginInfo {
    private String id;
    private String description;
    private String version;
    private String provider;
    private String requires;
    private String license;
    private String pluginClass;
    private PluginState state;
    private String newVersion;
    private boolean removed;

    public static PluginInfo build(PluginDescriptor descriptor, PluginState state, String newVersion, boolean removed) {
        PluginInfo info = new PluginInfo();
        info.setId(descriptor.getPluginId());
        info.setDescription(descriptor.getPluginDescription());
        info.setVersion(descriptor.getVersion());
        info.setProvider(descriptor.getProvider());
        info.setRequires(descriptor.getRequires());
        info.setLicense(descriptor.getLicense());
        info.setPluginClass(descriptor.getPluginClass());
        info.setState(state);
        info.setNewVersion(newVersion);
        info.setRemoved(removed);
        return info;
    }
}
