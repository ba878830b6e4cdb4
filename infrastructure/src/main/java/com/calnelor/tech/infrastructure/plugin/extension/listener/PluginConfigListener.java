/*
 * Reacts to config change events for plugins by reading the changed node's spec and then either
 * uninstalling the plugin or reconciling the loaded plugin with the spec's plugin metadata.
 * Reconciling turns that metadata into YAML and reads plugin-id, plugin-version and enabled from
 * it. It then unloads a disabled plugin, installs or updates one that is absent or at another
 * version, or starts one already at the wanted version. All plugin work goes through the
 * UpdateManager and the PluginManager it exposes.
 */
package com.calnelor.tech.infrastructure.plugin.extension.listener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateManager;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.ultraman.config.event.ChangeList;
import com.calnelor.ultraman.config.json.JsonConfigNode;

import org.apache.commons.lang3.StringUtils;
import org.pf4j.PluginManager;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginConfigListener implements ConfigEventListener {
    private final UpdateManager updateManager;

    private final YAMLMapper yamlMapper;

    private Logger log = LoggerFactory.getLogger(PluginConfigListener.class);

    public PluginConfigListener(UpdateManager updateManager, YAMLMapper yamlMapper) {
        this.updateManager = updateManager;
        this.yamlMapper = yamlMapper;
    }

    @Override
    public String[] types() {
        // Declares the single config type, "plugin", that this listener handles.
        return new String[] {"plugin"};
    }

    @Override
    public void onConfigChanged(ConfigChangedEvent configChangedEvent) {
        ChangeList<JsonConfigNode> changeList = configChangedEvent.getChangeList();
        JsonConfigNode current = changeList.getCurrent();
        JsonNode origin = current.getOrigin();
        JsonNode spec = origin.get("spec");
        JsonNode action = spec.get("action");

        JsonNode name = origin.get("metadata").get("name") ;
        // Only an action of exactly "remove" uninstalls; a missing action or any other value falls
        // through to install, update or start handling. Removal takes the plugin id from
        // metadata.name, while the other path reads plugin-id inside spec.metadata.
        if (action != null && action.asText().equals("remove")) {
            removePlugin(name.asText());
        } else {
            JsonNode metadataNode = spec.get("metadata");
            handlePlugin(current.id(), metadataNode);
        }
    }

    /**
     * 移除插件
     *
     * @param pluginId
     */
    private void removePlugin(String pluginId) {
        updateManager.uninstallPlugin(pluginId);
    }

    /**
     * 处理插件
     *
     * @param id
     * @param metadataNode
     */
    private void handlePlugin(String id, JsonNode metadataNode) {
        try {
            // Metadata is built from text, so the metadata node is written back out as YAML first;
            // a serialization failure is rethrown unchecked.
            String configStr = yamlMapper.writeValueAsString(metadataNode);
            Metadata metadata = new Metadata(configStr);
            String pluginId = metadata.getString("plugin-id");
            String pluginVersion = metadata.getString("plugin-version");
            boolean enabled = metadata.getBool("enabled");

            PluginManager pluginManager = updateManager.getPluginManager();
            PluginWrapper plugin = pluginManager.getPlugin(pluginId);
            // A disabled plugin is unloaded only if it is loaded, and nothing else happens, even
            // when its version differs.
            if (!enabled) {
                if (plugin != null) {
                    pluginManager.unloadPlugin(pluginId);
                }

                return;
            }

            // Install or update runs when the plugin is not loaded or its descriptor version
            // differs from the requested one. For example, loaded 1.0.0 with 1.1.0 requested leads
            // to updatePlugin. The id and version check guards only this path.
            if (plugin == null || !plugin.getDescriptor().getVersion().equals(pluginVersion)) {
                if (StringUtils.isEmpty(pluginId) || StringUtils.isEmpty(pluginVersion)) {
                    log.warn("plugin {} format error missing required plugin-id or plugin-version", id);
                    return;
                }

                try {
                    // 根据plugin的状态 安装 更新
                    boolean hasInstalled;
                    // A loaded plugin at another version is updated in place; an absent one is
                    // freshly installed.
                    if (plugin != null) {
                        hasInstalled = updateManager.updatePlugin(pluginId, pluginVersion);
                    } else {
                        hasInstalled = updateManager.installPlugin(pluginId, pluginVersion);
                    }

                    if (hasInstalled) {
                        log.info("plugin {} installed", id);
                    } else {
                        log.error("plugin {} install failed", id);
                    }
                } catch (Exception ex) {
                    // Install and update errors are logged and swallowed, so handling of the
                    // config event still completes.
                    log.error("{}", ex);
                }

            } else {
                // The same version is already loaded, so the plugin is only started if it is not
                // running.
                if (plugin.getPluginState() != PluginState.STARTED) {
                    pluginManager.startPlugin(pluginId);
                }
            }

        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

}
