/*
 * Serves endpoints, some also bound to messaging routes, that manage plugins in two layers.
 * Repository work (install, update, remove, refresh, available releases) goes to UpdateManager,
 * and runtime work (list, start, stop, reload) goes to XSpringBootPluginManager. Repository calls
 * answer with a PluginCommonResponse whose code is 1 on success and -1 on missing input, a false
 * result or an exception, copying the exception message when there is one. Start, stop and single
 * reload return 0 when the plugin reaches the expected state and 1 otherwise. The list endpoint
 * merges loaded plugins with repository paths that hold no loaded plugin.
 */
package com.calnelor.tech.spring.endpoint;

import com.calnelor.tech.infrastructure.plugin.extension.update.PluginDetailInfo;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateManager;
import com.calnelor.tech.spring.endpoint.dto.PluginCommonResponse;
import com.calnelor.tech.spring.endpoint.dto.PluginInfo;
import com.calnelor.tech.spring.endpoint.dto.PluginRequest;
import com.calnelor.tech.spring.plugin.XSpringBootPluginManager;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.pf4j.PluginDescriptor;
import org.pf4j.PluginRuntimeException;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/v1/plugins")
public class PluginManagerController {

    @Autowired
    private XSpringBootPluginManager pluginManager;

    @Autowired
    private UpdateManager updateManager;


    @PostMapping("/repository/remove")
    @ResponseBody
    public PluginCommonResponse removePlugin(@RequestBody PluginRequest request) {
        PluginCommonResponse response = new PluginCommonResponse();
        // StringUtils.isEmpty treats null and "" alike, so either gives code -1 before any
        // repository call.
        if (StringUtils.isEmpty(request.getPluginId())) {
            response.setCode(-1);
            response.setMessage("PluginId Missing");
            return response;
        }

        try {
            // A false result and an exception both give code -1; only the exception path also sets
            // a message.
            boolean uninstalled = updateManager.uninstallPlugin(request.getPluginId());
            if (uninstalled) {
                response.setCode(1);
            } else {
                response.setCode(-1);
            }
        } catch (Exception ex) {
            response.setCode(-1);
            // getMessage() can be null, so the fallback keeps the message field filled.
            response.setMessage(Optional.ofNullable(ex.getMessage()).orElse("Error has no message"));
        }
        return response;
    }

    @GetMapping("/repository/refresh")
    @ResponseBody
    public PluginCommonResponse refreshAll() {
        // Returns code 1 with "OK" whenever refresh returns; an exception thrown by refresh is not
        // caught here.
        updateManager.refresh();
        PluginCommonResponse commonResponse = new PluginCommonResponse();
        commonResponse.setCode(1);
        commonResponse.setMessage("OK");
        return commonResponse;
    }

    @GetMapping("/repository/available")
    @ResponseBody
    public List<PluginDetailInfo> listAll() {
        return updateManager.getAvailablePlugins();
    }

    @GetMapping("/repository/available/{plugin-id}")
    @ResponseBody
    public List<PluginDetailInfo.PluginRelease> listRelease(@PathVariable("plugin-id") String pluginId) {
        List<PluginDetailInfo> itemList = updateManager.getAvailablePlugins();
        // Matches the path id against each available plugin's id with exact equals and takes the
        // first match; an unknown id yields an empty list rather than an error.
        Optional<PluginDetailInfo> first = itemList.stream().filter(x -> x.getId().equals(pluginId)).findFirst();
        if (first.isPresent()) {
            return first.get().getReleases();
        } else {
            return Collections.emptyList();
        }
    }

    @PostMapping("/plugin/update")
    @ResponseBody
    public PluginCommonResponse updatePlugin(@RequestBody PluginRequest request) {
        PluginCommonResponse response = new PluginCommonResponse();
        // Update and install both need an id and a version; either one null or empty gives code
        // -1.
        if (StringUtils.isEmpty(request.getPluginId()) || StringUtils.isEmpty(request.getVersion())) {
            response.setCode(-1);
            response.setMessage("PluginId or Version Missing");
            return response;
        }
        try {
            boolean hasInstalled = updateManager.updatePlugin(request.getPluginId(), request.getVersion());
            if (hasInstalled) {
                response.setCode(1);
            } else {
                response.setCode(-1);
            }
        } catch (Exception ex) {
            response.setCode(-1);
            response.setMessage(Optional.ofNullable(ex.getMessage()).orElse("Error has no message"));
        }
        return response;
    }


    @PostMapping("/plugin/install")
    @ResponseBody
    public PluginCommonResponse installPlugin(@RequestBody PluginRequest request) {
        PluginCommonResponse response = new PluginCommonResponse();
        if (StringUtils.isEmpty(request.getPluginId()) || StringUtils.isEmpty(request.getVersion())) {
            response.setCode(-1);
            response.setMessage("PluginId or Version Missing");
            return response;
        }
        try {
            // Same result mapping as update: true gives 1, and false or an exception gives -1.
            boolean hasInstalled = updateManager.installPlugin(request.getPluginId(), request.getVersion());
            if (hasInstalled) {
                response.setCode(1);
            } else {
                response.setCode(-1);
            }

        } catch (Exception ex) {
            response.setCode(-1);
            response.setMessage(Optional.ofNullable(ex.getMessage()).orElse("Error has no message"));
        }
        return response;
    }


    @MessageMapping(value = "plugin-list")
    @GetMapping("/list")
    @ResponseBody
    public List<PluginInfo> list() {
        // First pass builds one entry per loaded plugin, comparing its descriptor with one read
        // again from its path on disk.
        List<PluginWrapper> loadedPlugins = pluginManager.getPlugins();
        List<PluginInfo> plugins = loadedPlugins.stream().map(pluginWrapper -> {
            PluginDescriptor descriptor = pluginWrapper.getDescriptor();
            PluginDescriptor latestDescriptor = null;
            try {
                // A PluginRuntimeException here leaves latestDescriptor null, which is passed on
                // as the last flag to PluginInfo.build.
                latestDescriptor = pluginManager.getPluginDescriptorFinder().find(pluginWrapper.getPluginPath());
            } catch (PluginRuntimeException ex) {
            }
            String newVersion = null;
            if (latestDescriptor == null) {
            } else if (!descriptor.getVersion().equals(latestDescriptor.getVersion())) {
                newVersion = latestDescriptor.getVersion();
            }
            return PluginInfo.build(descriptor, pluginWrapper.getPluginState(), newVersion, latestDescriptor == null);
        }).collect(Collectors.toList());

        List<Path> pluginPaths = pluginManager.getPluginRepository().getPluginPaths();


        // Second pass adds each repository path that no loaded plugin has as its path, with null
        // state and no new version; a lookup failure in this pass is not caught.
        plugins.addAll(pluginPaths.stream()
                .filter(path -> loadedPlugins.stream().noneMatch(plugin -> plugin.getPluginPath().equals(path)))
                .map(path -> {
                    PluginDescriptor descriptor = pluginManager.getPluginDescriptorFinder().find(path);
                    return PluginInfo.build(descriptor, null, null, false);
                }).collect(Collectors.toList()));

        return plugins;
    }

    @MessageMapping(value = "plugin-start")
    @PostMapping("/start/{pluginId}")
    @ResponseBody
    public int start(@PathVariable String pluginId) {
        // 0 means the plugin ended in STARTED; any other returned state gives 1.
        return pluginManager.startPlugin(pluginId) == PluginState.STARTED ? 0 : 1;
    }

    @MessageMapping(value = "plugin-stop")
    @PostMapping("/stop/{pluginId}")
    @ResponseBody
    public int stop(@PathVariable String pluginId) {
        // 0 only when the returned state is STOPPED.
        return pluginManager.stopPlugin(pluginId) == PluginState.STOPPED ? 0 : 1;
    }

    @PostMapping("/reload/{pluginId}")
    @ResponseBody
    public int reload(@PathVariable String pluginId) {
        // A reload counts as success only when the plugin comes back STARTED.
        PluginState pluginState = pluginManager.reloadPlugins(pluginId);
        return pluginState == PluginState.STARTED ? 0 : 1;
    }

    @PostMapping("/reload-all")
    @ResponseBody
    public int reloadAll() {
        // Returns 0 whatever reloadPlugins does, passing it false as its argument.
        pluginManager.reloadPlugins(false);
        return 0;
    }
}
