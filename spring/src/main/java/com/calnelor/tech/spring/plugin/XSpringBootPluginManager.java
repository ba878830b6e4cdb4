/*
 * Extends the plugin manager so that plugins load as soon as it is constructed and extension-point
 * interfaces become Spring singletons. scanAndInitExtensionBean scans the classpath for extension
 * points, registers a dispatching proxy for each plain interface in the application context, and
 * hands the points and their codes to the shared RouteConfigContext. Spring must call
 * setApplicationContext before that scan, because registration reads the stored context. The other
 * methods wrap the inherited plugin lifecycle, and reloading remembers which plugins were running.
 */
package com.calnelor.tech.spring.plugin;

import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionModule;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionPoint;
import com.calnelor.tech.infrastructure.plugin.extension.dynamic.XPluginManager;
import com.calnelor.tech.spring.plugin.runtime.ExtensionAutoProxy;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ClassInfoList;
import io.github.classgraph.ScanResult;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pf4j.ExtensionFactory;
import org.pf4j.PluginDescriptorFinder;
import org.pf4j.PluginRepository;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.GenericApplicationContext;

public class XSpringBootPluginManager extends XPluginManager implements ApplicationContextAware {

    private final Logger log = LoggerFactory.getLogger(this.getClass());
    private boolean autoStartPlugin = true;
    private String[] profiles;
    private Map<String, Object> presetProperties;
    private PluginRepository pluginRepository;
    private GenericApplicationContext applicationContext;
    private ExtensionAutoProxy autoProxy;
    private RouteConfigContext routeConfigContext;

    /**
     * Plugins are loaded here, before Spring can inject the application context, so nothing
     * reached from loading can use that field yet.
     */
    public XSpringBootPluginManager(ExtensionAutoProxy autoProxy, RouteConfigContext routeConfigContext) {
        this.autoProxy = autoProxy;
        this.routeConfigContext = routeConfigContext;
        init();
    }

    public XSpringBootPluginManager(Path pluginsRoot, ExtensionAutoProxy autoProxy, RouteConfigContext routeConfigContext) {
        super(pluginsRoot);
        this.autoProxy = autoProxy;
        this.routeConfigContext = routeConfigContext;
        init();
    }

    public void scanAndInitExtensionBean() throws Exception {
        // Scan for extension points
        ScanResult scan = new ClassGraph().enableAllInfo().scan();
        // Holds every class implementing XExtensionPoint, both interfaces and implementations, and
        // the full list goes to the route context before any filtering.
        ClassInfoList xExtensionPointList = scan.getClassesImplementing(XExtensionPoint.class);

        routeConfigContext.setXExtensionPoint(xExtensionPointList);

        List<ClassInfo> epDefinitionClassInfoList = new ArrayList<>();
        xExtensionPointList.forEach(classInfo -> {
            boolean isSub = classInfo.hasAnnotation(XExtension.class);
            // Only bare interfaces are proxied: implementations carry XExtension and are skipped,
            // and XExtensionModule is excluded below.
            if (!isSub && classInfo.isInterface()) {
                Class<?> targetClass = classInfo.loadClass();
                if (targetClass != XExtensionModule.class) {
                    registerExtension(targetClass);
                    // Only interfaces with XExtensionDefinition add a code to the route list; the
                    // other interfaces are still proxied.
                    if (classInfo.getAnnotationInfo(XExtensionDefinition.class) != null) {
                        epDefinitionClassInfoList.add(classInfo);
                    }
                }
            }
        });

        List<String> routeQueryEpList = new ArrayList<>();
        epDefinitionClassInfoList.forEach(classInfo -> {
            // Reads the annotation's value parameter, and the + "" turns it into its String form.
            String epCode = classInfo.getAnnotationInfo(XExtensionDefinition.class)
                    .getParameterValues().get("value").getValue() + "";
            routeQueryEpList.add(epCode);
            log.debug("扫描到扩展点 -- " + epCode);
        });
        routeConfigContext.setEpList(routeQueryEpList);
    }

    /**
     * Registers the proxy under the interface's type name; Spring's registry refuses a second
     * singleton under the same name, so the scan can succeed only once per context.
     */
    private <T> void registerExtension(Class<T> tClass) {
        T proxy = autoProxy.initInstance(tClass, applicationContext.getClassLoader(), this);
        applicationContext.getBeanFactory().registerSingleton(tClass.getTypeName(), proxy);
    }

    public GenericApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public Map<String, Object> getPresetProperties() {
        return presetProperties;
    }


    @Override
    protected ExtensionFactory createExtensionFactory() {
        return new SpringExtensionFactory(this);
    }


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The cast accepts only GenericApplicationContext and its subclasses; any other context
        // fails here with ClassCastException.
        this.applicationContext = (GenericApplicationContext) applicationContext;
    }

    @Override
    public PluginDescriptorFinder getPluginDescriptorFinder() {
        return super.getPluginDescriptorFinder();
    }

    @Override
    protected PluginRepository createPluginRepository() {
        // Keeps the repository the superclass builds so getPluginRepository can expose it; the
        // field stays null until this method has run.
        pluginRepository = super.createPluginRepository();
        return pluginRepository;
    }

    public PluginRepository getPluginRepository() {
        return pluginRepository;
    }

    public void setAutoStartPlugin(boolean autoStartPlugin) {
        this.autoStartPlugin = autoStartPlugin;
    }

    public boolean isAutoStartPlugin() {
        return autoStartPlugin;
    }

    public void setProfiles(String[] profiles) {
        this.profiles = profiles;
    }

    public String[] getProfiles() {
        return profiles;
    }

    public void init() {
        // loadPlugins -- 加载plugins目录中的所有jar至本地
        loadPlugins();

    }

    @Override
    public void startPlugins() {
        super.startPlugins();
    }

    @Override
    public PluginState startPlugin(String pluginId) {
        return super.startPlugin(pluginId);
    }

    @Override
    public void stopPlugins() {
        super.stopPlugins();
    }

    @Override
    public PluginState stopPlugin(String pluginId) {
        return super.stopPlugin(pluginId);
    }

    public void restartPlugins() {
        stopPlugins();
        startPlugins();
    }

    /**
     * Stops only this plugin through the inherited two-argument stopPlugin and starts it again
     * unless it is still STARTED. The returned value is the state right after stopping, so a
     * running plugin that stops cleanly yields STOPPED.
     */
    public PluginState restartPlugin(String pluginId) {
        PluginState pluginState = stopPlugin(pluginId, false);
        if (pluginState != PluginState.STARTED) {
            startPlugin(pluginId);
        }
        return pluginState;
    }

    /**
     * @param restartStartedOnly True if only started plugins must be started again, after {@code reloadPlugins} method is executed.
     */
    public void reloadPlugins(boolean restartStartedOnly) {
        // The ids are captured before stopping, because afterwards no plugin is reported as
        // started.
        final List<String> startedPluginIds = new ArrayList<>();
        getStartedPlugins().forEach(plugin -> startedPluginIds.add(plugin.getPluginId()));
        // stop all the plugins
        stopPlugins();

        // unload all the plugins (including UnResolved)
        getPlugins().forEach(plugin -> {
            unloadPlugin(plugin.getPluginId());
        });

        // load the plugins
        loadPlugins();

        // restart the plugins
        if (restartStartedOnly) {
            startedPluginIds.forEach(pluginId -> {
                // A plugin that was running but is gone after the reload is skipped instead of
                // started.
                if (getPlugin(pluginId) != null) startPlugin(pluginId);
            });
        } else {
            startPlugins();
        }
    }

    public PluginState reloadPlugins(String pluginId) {
        // The wrapper is fetched before unloading because its path is needed to load the same
        // plugin again.
        PluginWrapper plugin = this.getPlugin(pluginId);
        this.stopPlugin(pluginId,false);
        this.unloadPlugin(pluginId, false);
        try {
            this.loadPlugin(plugin.getPluginPath());
        } catch (Exception ex) {
            log.error("Reloading plugin {} failed", pluginId, ex);
            // A failed load returns null instead of a PluginState, so callers must treat null as
            // failure.
            return null;
        }
        return this.startPlugin(pluginId);
    }
}
