/*
 * Looks up the plugin update repository that serves a given group.
 */
package com.calnelor.tech.admin.server.plugin;

import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateRepository;

public interface PluginUpdateRepositoryService {

    UpdateRepository getUpdateRepository(String group);
}
