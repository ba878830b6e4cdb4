/*
 * Reacts to Spring Boot's application-started event for the host application. It optionally starts
 * all plugins through the injected manager, then walks the started plugins and fetches each one's
 * application context. Events whose source is a SpringBootstrap are ignored, so a plugin's own
 * startup does not retrigger this logic.
 */
package com.calnelor.tech.spring.plugin.runtime.listener;

import com.calnelor.tech.spring.plugin.XSpringBootPluginManager;
import com.calnelor.tech.spring.plugin.XplatPlugin;
import com.calnelor.tech.spring.plugin.runtime.SpringBootstrap;

import org.pf4j.PluginState;
import org.springframework.beans.BeansException;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;

public class MainAppStartedListener implements ApplicationListener<ApplicationStartedEvent>, ApplicationContextAware {

    private ApplicationContext applicationContext;
    private XSpringBootPluginManager pluginManager;

    public MainAppStartedListener(XSpringBootPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        //到了这里,说明springboot应用已经启动完毕了, 那么要开始启动插件了
        if(event.getSource() instanceof SpringBootstrap) {
            //说明是插件本身发出来的事件, 不用处理
            return;
        }

        //逻辑1: 加载完插件后要启动插件
        if(pluginManager.isAutoStartPlugin()) {
            // Runs only when the manager's auto-start flag is set; otherwise the loop below sees
            // only plugins that some other code has already started.
            pluginManager.startPlugins();
        }

        //逻辑2: 遍历已启动的插件, 获取其应用上下文
        pluginManager.getPlugins(PluginState.STARTED).forEach(plugin -> {
            // The cast assumes every started plugin's instance is an XplatPlugin; any other plugin
            // type would throw ClassCastException here and stop the loop.
            XplatPlugin springBootPlugin = (XplatPlugin)plugin.getPlugin();
            springBootPlugin.getApplicationContext();
        });


    }

    /**
     * Spring calls this ApplicationContextAware callback during bean initialization, before the
     * listener receives events.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
