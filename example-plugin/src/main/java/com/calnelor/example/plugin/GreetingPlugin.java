package com.calnelor.example.plugin;

import com.calnelor.tech.spring.plugin.XplatPlugin;

import org.pf4j.PluginWrapper;

/**
 * The example plugin: its Spring context (started with the plugin) scans this package.
 */
public class GreetingPlugin extends XplatPlugin {

    public GreetingPlugin(PluginWrapper wrapper) {
        super(wrapper);
    }
}
