/*
 * Reports memory use as deep object-graph sizes measured with JOL's GraphLayout. The main
 * application context is reported under the key "_main", and each STARTED plugin under its plugin
 * id. An XplatPlugin is measured through its own application context, while any other started
 * plugin gets -1. Plugins in any state other than STARTED are left out of the map.
 */
package com.calnelor.tech.spring.endpoint;

import com.calnelor.tech.spring.endpoint.dto.Metrics;
import com.calnelor.tech.spring.plugin.XplatPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openjdk.jol.info.GraphLayout;
import org.pf4j.Plugin;
import org.pf4j.PluginManager;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/v1/profile")
public class ProfileController {

    @Autowired
    private PluginManager pluginManager;

    @Autowired
    private ApplicationContext context;

    @MessageMapping(value = "totalSize")
    @GetMapping(value = "/totalSize")
    @ResponseBody
    public Metrics totalSize() {
        Map<String, Long> memoryMetrics = new HashMap<>();

        if (context != null) {
            // totalSize walks every object reachable from the context, so objects shared with a
            // plugin's context can be counted under both keys.
            long memorySize = GraphLayout.parseInstance(context).totalSize();
            memoryMetrics.put("_main", memorySize);
        }

        List<PluginWrapper> plugins = pluginManager.getPlugins();

        // Plugin ids are unique keys here, so each started plugin contributes exactly one entry.
        plugins.stream().filter(plugin -> plugin.getPluginState() == PluginState.STARTED).forEach(plugin -> {

            Plugin xplat = plugin.getPlugin();

            if (xplat instanceof XplatPlugin) {
                GenericApplicationContext applicationContext = ((XplatPlugin) xplat).getApplicationContext();
                long memorySize = GraphLayout.parseInstance(applicationContext).totalSize();
                memoryMetrics.put(xplat.getWrapper().getPluginId(), memorySize);
            } else {
                // others
                memoryMetrics.put(xplat.getWrapper().getPluginId(), -1L);
            }
        });

        Metrics metrics = new Metrics();
        metrics.setMemory(memoryMetrics);

        return metrics;
    }
}
