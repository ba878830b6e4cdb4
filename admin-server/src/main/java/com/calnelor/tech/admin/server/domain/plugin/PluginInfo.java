package com.calnelor.tech.admin.server.domain.plugin;

/**
 * A plugin on a node, as the node answers "plugin-list"; the list is passed on as the node sends it.
 */
public class PluginInfo {
}
