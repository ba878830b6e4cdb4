/*
 * Hands out one Nexus-backed update repository per group. Each repository is built on the first
 * request for its group from the configured repository URL. It is then kept in a concurrent map,
 * so later calls for the same group get the same instance.
 */
package com.calnelor.tech.admin.server.plugin.impl;

import com.calnelor.tech.admin.server.plugin.PluginUpdateRepositoryService;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateRepository;
import com.calnelor.tech.infrastructure.plugin.extension.update.repository.NexusRepository;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DefaultPluginUpdateRepositoryService implements PluginUpdateRepositoryService {

    @Value("${xplat.plugin.repository.url}")
    private String url;

    private Map<String,UpdateRepository> mapping;

    public DefaultPluginUpdateRepositoryService(){
        super();
        mapping = new ConcurrentHashMap<>();
    }

    @Override
    public UpdateRepository getUpdateRepository(String group) {

        // ConcurrentHashMap rejects null keys, so a null group throws NullPointerException here.
        var updateRepository = mapping.get(group);
        if(updateRepository == null){
            try {
                updateRepository = new NexusRepository("main",new URL(url),group);
                mapping.put(group,updateRepository);
                return updateRepository;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return null;
        }
        else{
            return updateRepository;
        }
    }
}
