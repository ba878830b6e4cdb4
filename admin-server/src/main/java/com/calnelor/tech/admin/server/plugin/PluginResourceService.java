/*
 * Turns a plugin id, version and enabled flag into resource text.
 */
package com.calnelor.tech.admin.server.plugin;

public interface PluginResourceService {

    String genResource(String pluginId,String version,String enabled);
}
