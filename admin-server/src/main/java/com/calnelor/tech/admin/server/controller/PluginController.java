/*
 * REST endpoints under /v1/plugins for managing plugins in three ways. Some look a node up by id
 * and send it a plugin command over the admin RSocket service, blocking for the reply. Some read
 * or refresh a group's update repository. Others write or drop plugin configuration entries
 * through ConfigService, whose value text PluginResourceService builds from a plugin id, a version
 * and a true/false flag. Results come back either as a bare integer status or as a
 * PluginCommonResponse, where code 1 means success.
 */
package com.calnelor.tech.admin.server.controller;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.admin.server.domain.AppNode;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.domain.plugin.PluginCommonResponse;
import com.calnelor.tech.admin.server.domain.plugin.PluginInfo;
import com.calnelor.tech.admin.server.domain.plugin.PluginRequest;
import com.calnelor.tech.admin.server.plugin.PluginResourceService;
import com.calnelor.tech.admin.server.plugin.PluginUpdateRepositoryService;
import com.calnelor.tech.admin.server.service.AppInfoService;
import com.calnelor.tech.admin.server.service.ConfigService;
import com.calnelor.tech.admin.server.socket.AdminServerService;
import com.calnelor.tech.infrastructure.plugin.extension.update.PluginDetailInfo;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/v1/plugins")
@RestController
public class PluginController {

    @Autowired
    private PluginUpdateRepositoryService repositoryService;

    @Autowired
    private PluginResourceService pluginResourceService;

    @Autowired
    private ConfigService configService;

    @Autowired
    private AdminServerService adminServerService;

    @Autowired
    private AppInfoService appInfoService;

    @Autowired
    private ObjectMapper mapper;

    private TypeReference<List<Map<String, Object>>> type = new TypeReference<List<Map<String, Object>>>(){};

    @PostMapping("/startNode/{pluginId}")
    @ResponseBody
    public Integer start(@PathVariable String pluginId, @RequestParam("nodeId") String nodeId) {
        // An unknown nodeId skips the remote call entirely, and the method answers -1.
        Optional<AppNode> nodeInfoById = appInfoService.getNodeInfoById(nodeId);
        if (nodeInfoById.isPresent()) {
            // block holds the request thread until the node answers the plugin-start command,
            // which takes the plugin id as its argument. If the reply is empty, block returns null
            // and so does this method.
            return adminServerService.query(nodeInfoById.get(),"plugin-start", pluginId, Integer.class).block();
        }
        return -1;
    }

    @PostMapping("/stopNode/{pluginId}")
    @ResponseBody
    public Integer stop(@PathVariable String pluginId, @RequestParam("nodeId") String nodeId) {
        Optional<AppNode> nodeInfoById = appInfoService.getNodeInfoById(nodeId);
        if (nodeInfoById.isPresent()) {
            // Same flow as startNode, but sends the plugin-stop command.
            return adminServerService.query(nodeInfoById.get(),"plugin-stop", pluginId, Integer.class).block();
        }
        return -1;
    }
    
    @GetMapping("/list")
    @ResponseBody
    public List<PluginInfo> listNode(@RequestParam("nodeId") String nodeId) {
        Optional<AppNode> nodeInfoById = appInfoService.getNodeInfoById(nodeId);
        if (nodeInfoById.isPresent()) {
            // plugin-list is sent with an empty argument, and the reply is decoded as a plain
            // List.
            return adminServerService.query(nodeInfoById.get(),"plugin-list", "", List.class).block();
        }
        return Collections.emptyList();
    }

    @GetMapping("/repository/available")
    @ResponseBody
    public List<PluginDetailInfo> listAll(@RequestParam("group") String group) {
        // A null repository means repositoryService has nothing for this group, and the caller
        // gets an empty list rather than an error.
        UpdateRepository updateRepository = repositoryService.getUpdateRepository(group);
        if (updateRepository != null) {
            // Copies the values of the repository's plugin map into a new list for the response.
            return new ArrayList<>(updateRepository.getPlugins().values());
        }
        return Collections.emptyList();
    }

    @PostMapping("/repository/remove")
    @ResponseBody
    public PluginCommonResponse removePlugin(@RequestParam("app") String app, @RequestBody  PluginRequest request) {
        // The entry is dropped by the request's id, not its pluginId. Whenever dropConfig returns
        // normally, the response is code 1 with OK.
        configService.dropConfig(app, request.getId());

        PluginCommonResponse commonResponse = new PluginCommonResponse();
        commonResponse.setCode(1);
        commonResponse.setMessage("OK");
        return commonResponse;
    }

    @PostMapping("/plugin/update")
    @ResponseBody
    public PluginCommonResponse updatePlugin(@RequestBody  PluginRequest request, @RequestParam("app") String app) {
        PluginCommonResponse response = new PluginCommonResponse();

        // Both pluginId and version are required. If either is null or empty, the method returns
        // code -1 before any config is written.
        if (StringUtils.isEmpty(request.getPluginId()) || StringUtils.isEmpty(request.getVersion())) {
            response.setCode(-1);
            response.setMessage("PluginId or Version Missing");
            return response;
        }

        try {
            // The new entry takes the plugin id as both name and code, type plugin and env 1. Its
            // value is the resource text built for this id and version with the flag true.
            ConfigNode configNode = new ConfigNode();
            configNode.setName(request.getPluginId());
            configNode.setEnv("1");
            configNode.setType("plugin");
            configNode.setCode(request.getPluginId());
            configNode.setValue(pluginResourceService.genResource(request.getPluginId(), request.getVersion(), "true"));

            configService.saveNewConfig(app, configNode);
        } catch (Exception ex) {
            // Any failure while building the resource or saving it becomes code -1. The message is
            // the exception's own, or a fixed text when that message is null.
            response.setCode(-1);
            response.setMessage(Optional.ofNullable(ex.getMessage()).orElse("Error has no message"));
            return response;
        }

        response.setCode(1);
        response.setMessage("OK");
        return response;
    }

    @PostMapping("/start/{pluginId}")
    @ResponseBody
    public int start(@PathVariable String pluginId, @RequestParam("app") String app,
                               @RequestParam("id") String id, @RequestParam("version") String version) {
        try {
            ConfigNode configNode = new ConfigNode();
            configNode.setId(id);
            configNode.setEnv("1");
            configNode.setCode(pluginId);
            configNode.setValue(pluginResourceService.genResource(pluginId, version, "true"));
            // Returns whatever saveNewConfig returns. On any exception the stack trace is printed
            // and -1 is returned.
            return configService.saveNewConfig(app, configNode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    @PostMapping("/stop/{pluginId}")
    @ResponseBody
    public int stop(@PathVariable String pluginId, @RequestParam("app") String app,
                                        @RequestParam("id") String id, @RequestParam("version") String version) {
        try {
            ConfigNode configNode = new ConfigNode();
            configNode.setId(id);
            configNode.setEnv("1");
            configNode.setCode(pluginId);
            // Matches the start route above except that genResource gets the flag false instead of
            // true.
            configNode.setValue(pluginResourceService.genResource(pluginId, version, "false"));

            return configService.saveNewConfig(app, configNode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    @GetMapping("/repository/plugin/{plugin-id}/release")
    @ResponseBody
    public List<PluginDetailInfo.PluginRelease> listRelease(@PathVariable("plugin-id") String pluginId, @RequestParam("group") String group) {
        UpdateRepository updateRepository = repositoryService.getUpdateRepository(group);
        if (updateRepository != null) {
            // Looks for the first plugin in the group whose id matches. Its releases are returned,
            // or an empty list when the repository or the plugin is missing.
            Optional<PluginDetailInfo> first = updateRepository.getPlugins().values().stream().filter(plugin -> plugin.getId().equals(pluginId)).findFirst();
            if (first.isPresent()) {
                return first.get().getReleases();
            }
        }
        return Collections.emptyList();
    }

    @GetMapping("/repository/refresh")
    @ResponseBody
    public PluginCommonResponse refreshAll(@RequestParam("group") String group) {
        UpdateRepository updateRepository = repositoryService.getUpdateRepository(group);
        if (updateRepository != null) {
            // A known group is refreshed and answered with code 1. An unknown group gets code 0
            // with "refresh failed", not the -1 the other endpoints here use for failures.
            updateRepository.refresh();

            PluginCommonResponse commonResponse = new PluginCommonResponse();
            commonResponse.setCode(1);
            commonResponse.setMessage("OK");
            return commonResponse;
        }
        PluginCommonResponse commonResponse = new PluginCommonResponse();
        commonResponse.setCode(0);
        commonResponse.setMessage("refresh failed");
        return commonResponse;
    }
}
