package com.calnelor.example.plugin;

import com.calnelor.example.GreetingExtension;
import com.calnelor.tech.base.anno.KV;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;

/**
 * The plugin's greeting, chosen for the tenant "plugin" or by a route rule naming "greeting.plugin".
 */
@XExtension(value = "greeting.plugin", scenes = @OnScene(@KV(k = "TENANTCODE_KEY", v = "plugin")))
public class PluginGreeting implements GreetingExtension {

    @Override
    public String greet(String name) {
        return "Greetings from the plugin, " + name;
    }
}
