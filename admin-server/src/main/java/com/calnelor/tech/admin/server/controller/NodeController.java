package com.calnelor.tech.admin.server.controller;

import com.calnelor.tech.admin.server.domain.AppNode;
import com.calnelor.tech.admin.server.domain.metrics.Metrics;
import com.calnelor.tech.admin.server.service.AppInfoService;
import com.calnelor.tech.admin.server.socket.AdminServerService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/node")
public class NodeController {

    @Autowired
    private AdminServerService adminServerService;

    @Autowired
    private AppInfoService appInfoService;

    @GetMapping("/mem")
    public Metrics status(@RequestParam("nodeId") String nodeId) {
        Optional<AppNode> nodeInfoById = appInfoService.getNodeInfoById(nodeId);
        if (nodeInfoById.isPresent()) {
            try {
                // block() waits for the node's reply. An empty reply (no connection to the node)
                // gives null and any failure ends in the null return below, so callers get null
                // for an unreachable node and an exception only for an unknown id.
                return adminServerService.query(nodeInfoById.get(), "totalSize", "", Metrics.class).block();
            } catch (Exception ex) {
                // metrics could not be fetched from the node, answer null
            }
        } else {
            throw new RuntimeException("node is missing");
        }
        return null;
    }
}
