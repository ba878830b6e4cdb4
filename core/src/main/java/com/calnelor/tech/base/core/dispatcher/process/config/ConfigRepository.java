package com.calnelor.tech.base.core.dispatcher.process.config;

import com.calnelor.tech.base.BaseComponentRegistry;

/**
 * Holds the registry the process configuration is looked up in.
 */
public class ConfigRepository {

    private final BaseComponentRegistry registry;

    public ConfigRepository(BaseComponentRegistry registry) {
        this.registry = registry;
    }
}
