/*
 * REST endpoints under /app that query registered applications, their nodes, their configuration
 * entries and a node's functions. Each method passes its request parameters straight to
 * AppInfoService or FuncsService and returns the result unchanged as the response body.
 */
package com.calnelor.tech.admin.server.controller;

import com.calnelor.tech.admin.server.domain.AppInfo;
import com.calnelor.tech.admin.server.domain.AppNode;
import com.calnelor.tech.admin.server.domain.AppQueryRequest;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.domain.FuncsInfo;
import com.calnelor.tech.admin.server.domain.PageResult;
import com.calnelor.tech.admin.server.service.AppInfoService;
import com.calnelor.tech.admin.server.socket.FuncsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/app")
public class AppController {

    @Autowired
    private AppInfoService appInfoService;

    @Autowired
    private FuncsService funcsService;

    @PostMapping("/list")
    public PageResult<AppInfo> appList(@RequestBody AppQueryRequest appQueryRequest) {
        return appInfoService.appList(appQueryRequest);
    }

    @GetMapping("/{appId}/nodes")
    public List<AppNode> nodesList(@PathVariable("appId") String appId, @RequestParam(value = "env", defaultValue = "-1") String env) {
        return appInfoService.appNodeList(appId, env);
    }

    @GetMapping("/{appId}/configs")
    public List<ConfigNode> configList(@PathVariable("appId") String appId, @RequestParam(value = "env", defaultValue = "-1") String env) {
        return appInfoService.configList(appId, env);
    }

    /**
     * The path segment here is a node id, not an app id, even though the URL has the same shape as
     * the app routes above; it is passed unchanged to FuncsService.
     */
    @GetMapping("/{nodeId}/funcs")
    public List<FuncsInfo> funcsList(@PathVariable("nodeId") String nodeId) {
        return funcsService.queryFuncs(nodeId);
    }

}
