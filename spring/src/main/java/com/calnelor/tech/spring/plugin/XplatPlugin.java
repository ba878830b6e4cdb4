/*
 * start builds the context through SpringBootstrap with the plugin manager's application context
 * as parent, and stop closes it. Before start and after stop getApplicationContext returns null,
 * which SpringExtensionFactory takes as no plugin context.
 */
package com.calnelor.tech.spring.plugin;

import com.calnelor.tech.spring.plugin.runtime.SpringBootstrap;

import org.pf4j.Plugin;
import org.pf4j.PluginWrapper;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * pf4j plugin with its own Spring context, a child of the main application's, started with the
 * plugin and closed when it stops.
 */
public class XplatPlugin extends Plugin {

    private GenericApplicationContext applicationContext;

    public XplatPlugin(PluginWrapper wrapper) {
        super(wrapper);
    }

    @Override
    public void start() {
        // The cast requires an XSpringBootPluginManager to have loaded this plugin; any other
        // manager makes it throw ClassCastException.
        XSpringBootPluginManager pluginManager = (XSpringBootPluginManager) getWrapper().getPluginManager();
        ConfigurableApplicationContext context = new SpringBootstrap(this, pluginManager.getApplicationContext()).run();
        applicationContext = (GenericApplicationContext) context;
        log.info("Plugin '{}' started its application context", getWrapper().getPluginId());
    }

    @Override
    public void stop() {
        if (applicationContext != null) {
            applicationContext.close();
            // Cleared so a second stop does nothing and getApplicationContext no longer hands out
            // a closed context.
            applicationContext = null;
        }
    }

    public GenericApplicationContext getApplicationContext() {
        return applicationContext;
    }
}
