package com.calnelor.tech.spring.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.pf4j.DefaultExtensionFactory;
import org.pf4j.PluginWrapper;
import org.springframework.context.ApplicationContext;

/**
 * Makes one instance per extension class, autowired from the Spring context of the plugin that
 * defines the class (when it is a started XplatPlugin), else from the main application context.
 * Instances are kept, as pf4j asks the factory again on each extension lookup; those of a plugin
 * are dropped when the plugin is no longer started.
 */
public class SpringExtensionFactory extends DefaultExtensionFactory {

    private final XSpringBootPluginManager pluginManager;

    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public SpringExtensionFactory(XSpringBootPluginManager pluginManager) {
        this.pluginManager = pluginManager;
        pluginManager.addPluginStateListener(event ->
                instances.keySet().removeIf(cls -> cls.getClassLoader() == event.getPlugin().getPluginClassLoader()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> extensionClass) {
        return (T) instances.computeIfAbsent(extensionClass, cls -> {
            ApplicationContext context = pluginManager.getApplicationContext();
            PluginWrapper plugin = pluginManager.whichPlugin(cls);
            if (plugin != null && plugin.getPlugin() instanceof XplatPlugin
                    && ((XplatPlugin) plugin.getPlugin()).getApplicationContext() != null) {
                context = ((XplatPlugin) plugin.getPlugin()).getApplicationContext();
            }
            if (context == null) {
                return super.create(cls);
            }
            return context.getAutowireCapableBeanFactory().createBean(cls);
        });
    }
}
