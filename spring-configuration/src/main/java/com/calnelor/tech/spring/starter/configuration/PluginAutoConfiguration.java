/*
 * Wires the plugin runtime when xplat.tech.plugin.enabled is present and not false. This is a
 * different property from the one guarding ExtensionPointConfiguration. The dispatcher bean feeds
 * ExtensionAutoProxy, which together with RouteConfigContext builds XSpringBootPluginManager.
 * UpdateManager takes the context's PluginManager and a group name, and PluginConfigListener
 * passes config events to it through a YAMLMapper. Spring orders creation by these parameter
 * dependencies, not by declaration order.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.infrastructure.plugin.extension.listener.PluginConfigListener;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateManager;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.spring.endpoint.PluginManagerController;
import com.calnelor.tech.spring.endpoint.ProfileController;
import com.calnelor.tech.spring.plugin.XSpringBootPluginManager;
import com.calnelor.tech.spring.plugin.runtime.DefaultExtensionMethodDispatcher;
import com.calnelor.tech.spring.plugin.runtime.ExtensionAutoProxy;
import com.calnelor.tech.spring.plugin.runtime.ExtensionBeanProcessor;
import com.calnelor.tech.spring.plugin.runtime.SceneMatcher;
import com.calnelor.tech.spring.plugin.runtime.listener.MainAppStartedListener;

import java.util.List;

import org.pf4j.PluginManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 扩展点配置
 *
 */
@ConditionalOnProperty(value = "xplat.tech.plugin.enabled")
@Configuration
public class PluginAutoConfiguration {

    /**
     * Needs the ExtensionAutoProxy bean, so it can only be created when the conditional proxy
     * below is registered.
     */
    @Bean
    public XSpringBootPluginManager pluginManager(
        ExtensionAutoProxy extensionAutoProxy,
        RouteConfigContext routeConfigContext) {
        return new XSpringBootPluginManager(extensionAutoProxy,routeConfigContext);
    }

    @Bean
    public UpdateManager updateManager(PluginManager pluginManager,
        @Value("${xplat.plugin.group:}") String groupName) {
        return new UpdateManager(pluginManager, groupName);
    }

    @Bean
    public MainAppStartedListener mainAppStartedListener(XSpringBootPluginManager pluginManager) {
        return new MainAppStartedListener(pluginManager);
    }

    @Bean
    public PluginManagerController pluginManagerController() {
        return new PluginManagerController();
    }

    /**
     * 事件监听器
     *
     * @return PluginConfigListener实例
     */
    @Bean
    public ConfigEventListener pluginConfigListener(UpdateManager updateManager, YAMLMapper yamlMapper) {
        return new PluginConfigListener(updateManager, yamlMapper);
    }

    @Bean
    public ExtensionAutoProxy.ExtensionMethodDispatcher objectFetcher(ContextService contextService,
            RouteConfigContext routerRuleService, List<DynamicSceneProvider> sceneProviders, SceneMatcher sceneMatcher) {
        return new DefaultExtensionMethodDispatcher(contextService, routerRuleService, sceneProviders, sceneMatcher);
    }

    /**
     * Registered only if an ExtensionMethodDispatcher bean definition exists, such as
     * objectFetcher above.
     */
    @ConditionalOnBean(ExtensionAutoProxy.ExtensionMethodDispatcher.class)
    @Bean
    public ExtensionAutoProxy extensionAutoProxy(ExtensionAutoProxy.ExtensionMethodDispatcher extensionMethodDispatcher) {
        return new ExtensionAutoProxy(extensionMethodDispatcher);
    }

    @Bean
    public static ExtensionBeanProcessor extensionBeanProcessor() {
        return new ExtensionBeanProcessor();
    }

    @Bean
    public ProfileController profileController() {
        return new ProfileController();
    }
}
