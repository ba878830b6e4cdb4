/*
 * Declares listing, insert, update, fetch-by-id and delete operations on config entries; every
 * operation except the id lookup also takes an app id.
 */
package com.calnelor.tech.admin.server.service;

import com.calnelor.tech.admin.server.domain.ConfigNode;

import java.util.List;
import java.util.Optional;

/**
 * Persistence of config entries, keyed by app and config code.
 */
public interface ConfigService {

    List<ConfigNode> getConfigValueList(String appId, String env, String type);

    int saveNewConfig(String appId, ConfigNode configNode);

    int updateConfig(String appId, ConfigNode configNode);

    Optional<ConfigNode> findOneById(String id);

    /**
     * Deletion takes a config id, whereas save and update take a whole ConfigNode.
     */
    int dropConfig(String appId, String configId);

}
