package com.calnelor.tech.spring.plugin.runtime;

import com.calnelor.tech.spring.plugin.XplatPlugin;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.DefaultResourceLoader;

/**
 * Starts the Spring context of one plugin as a child of the main application context: it sees
 * the application's beans, and its own beans are those found under the plugin class's package
 * through the plugin's class loader. The events it publishes carry this SpringBootstrap as source,
 * which is how MainAppStartedListener tells them from the main application's.
 */
public class SpringBootstrap extends SpringApplication {

    private final XplatPlugin plugin;

    private final ApplicationContext parent;

    public SpringBootstrap(XplatPlugin plugin, ApplicationContext parent) {
        super(new DefaultResourceLoader(plugin.getWrapper().getPluginClassLoader()), PluginConfiguration.class);
        this.plugin = plugin;
        this.parent = parent;
        setWebApplicationType(WebApplicationType.NONE);
        setBannerMode(Banner.Mode.OFF);
        setLogStartupInfo(false);
        setRegisterShutdownHook(false);
        setApplicationContextFactory(type -> new AnnotationConfigApplicationContext());
        addInitializers(context -> {
            AnnotationConfigApplicationContext pluginContext = (AnnotationConfigApplicationContext) context;
            pluginContext.setParent(this.parent);
            pluginContext.setClassLoader(plugin.getWrapper().getPluginClassLoader());
            pluginContext.getBeanFactory().registerSingleton("xplatPlugin", this.plugin);
            pluginContext.scan(plugin.getClass().getPackage().getName());
        });
    }

    /**
     * Empty source class; the beans come from the scan of the plugin's package.
     */
    @Configuration(proxyBeanMethods = false)
    static class PluginConfiguration {
    }
}
