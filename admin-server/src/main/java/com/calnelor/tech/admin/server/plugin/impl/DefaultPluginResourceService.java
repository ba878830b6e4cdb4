/*
 * Renders a plugin Component resource as YAML by filling a fixed text block with the plugin's id,
 * version and enabled flag.
 */
package com.calnelor.tech.admin.server.plugin.impl;

import com.calnelor.tech.admin.server.plugin.PluginResourceService;

import org.springframework.stereotype.Service;

@Service
public class DefaultPluginResourceService implements PluginResourceService {

    private static final String TEMPLATE =  """ 
                   apiVersion: calnelor/v1alpha1
                   kind: Component
                   metadata:
                     name: %s
                     revision: 0
                   spec:
                     type: plugin
                     version: v1
                     metadata:
                       - name: plugin-id
                         value: %s
                       - name: plugin-version
                         value: %s
                       - name: enabled
                         value: %s""";

    @Override
    public String genResource(String pluginId, String version, String enabled) {
        // The four placeholders take pluginId twice, once as the resource name and once as the
        // plugin-id value; genResource("demo","1.2","true") yields name demo, plugin-id demo,
        // plugin-version 1.2, enabled true, with values inserted verbatim.
        return String.format(TEMPLATE,pluginId,pluginId,version,enabled);
    }
}
