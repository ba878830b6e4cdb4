/*
 * Wires the framework's core beans for a Spring Boot application. Configuration strings from every
 * ConfigurationSource bean flow into the MetadataEngine, whose change events reach Spring's event
 * bus and the ConfigEventListener beans here (binding, pubsub, plugin config, config point). Those
 * listeners receive the binding and pubsub registries and the shared SpringRegistry. That registry
 * also backs the clients, the process stage executors and the component post-processor. The
 * ContextService is shared by the process dispatcher, the extension dispatchers, and the MVC
 * interceptor and response advice. The binding and pubsub dispatchers send HTTP back to this same
 * server through the primary HttpComponent.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.BindingClient;
import com.calnelor.tech.base.binding.BindingRegistry;
import com.calnelor.tech.base.binding.dispatcher.BindingDispatcher;
import com.calnelor.tech.base.binding.dispatcher.impl.HttpBindingDispatcher;
import com.calnelor.tech.base.binding.impl.DefaultBindingClient;
import com.calnelor.tech.base.binding.listener.BindingListener;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.advice.ContextServiceResponseAdvice;
import com.calnelor.tech.base.core.context.interceptor.ContextServiceInterceptor;
import com.calnelor.tech.base.core.context.impl.DefaultContextServiceImpl;
import com.calnelor.tech.base.core.context.impl.ThreadLocalContextHolder;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.base.core.context.route.impl.DefaultRouteConfigContextImpl;
import com.calnelor.tech.base.core.dispatcher.ServiceDispatcher;
import com.calnelor.tech.base.core.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.tech.base.core.dispatcher.messaging.impl.QueryHandlerMethodProcessor;
import com.calnelor.tech.base.core.dispatcher.messaging.impl.ServiceDispatcherLocal;
import com.calnelor.tech.base.core.dispatcher.process.ProcessStageExecutor;
import com.calnelor.tech.base.core.dispatcher.process.ServiceProcessDispatcher;
import com.calnelor.tech.base.core.dispatcher.process.config.ConfigRepository;
import com.calnelor.tech.base.core.dispatcher.process.impl.CustomActionProcessStageExecutor;
import com.calnelor.tech.base.core.dispatcher.process.impl.DefaultServiceProcessDispatcher;
import com.calnelor.tech.base.core.dispatcher.process.impl.SideEffectProcessStageExecutor;
import com.calnelor.tech.base.core.dispatcher.process.impl.TransformerProcessStageExecutor;
import com.calnelor.tech.base.core.dispatcher.process.impl.ValidationProcessStageExecutor;
import com.calnelor.tech.base.core.security.tenant.adapater.TenantSceneProvider;
import com.calnelor.tech.base.pubsub.PubSubClient;
import com.calnelor.tech.base.pubsub.PubSubRegistry;
import com.calnelor.tech.base.pubsub.dispatcher.PubSubDispatcher;
import com.calnelor.tech.base.pubsub.dispatcher.impl.EventHttpBindingDispatcher;
import com.calnelor.tech.base.pubsub.impl.DefaultPubSubClient;
import com.calnelor.tech.base.pubsub.listener.PubSubListener;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.trait.PreInitConsumer;
import com.calnelor.tech.business.configpoint.listener.ConfigPointListener;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.infrastructure.http.HttpInterceptor;
import com.calnelor.tech.infrastructure.plugin.extension.listener.PluginConfigListener;
import com.calnelor.tech.infrastructure.plugin.extension.update.UpdateManager;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.ConfigEventPublisher;
import com.calnelor.tech.metadata.runtime.ContentBasedDiscardStrategy;
import com.calnelor.tech.metadata.runtime.MetadataEngine;
import com.calnelor.tech.metadata.runtime.ResourceConverter;
import com.calnelor.tech.metadata.source.CompoundConfigurationSource;
import com.calnelor.tech.metadata.source.ConfigurationSource;
import com.calnelor.tech.metadata.source.file.StaticFileConfigurationSource;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.spring.SpringRegistry;
import com.calnelor.tech.spring.actuator.ComponentEndpoint;
import com.calnelor.tech.spring.api.UserCenterGatewayApiService;
import com.calnelor.tech.spring.api.impl.UserCenterGatewayApiServiceImpl;
import com.calnelor.tech.spring.config.RouteConfiguration;
import com.calnelor.tech.spring.dispatcher.ExtentionServiceDispatcher;
import com.calnelor.tech.spring.dispatcher.impl.ExtentionServiceDispatcherImpl;
import com.calnelor.tech.spring.endpoint.BindingController;
import com.calnelor.tech.spring.endpoint.PluginManagerController;
import com.calnelor.tech.spring.endpoint.ProfileController;
import com.calnelor.tech.spring.endpoint.RemoteInvokeController;
import com.calnelor.tech.spring.endpoint.StatusController;
import com.calnelor.tech.spring.listener.SecurityStartUpListener;
import com.calnelor.tech.spring.plugin.XSpringBootPluginManager;
import com.calnelor.tech.spring.plugin.runtime.DefaultExtensionMethodDispatcher;
import com.calnelor.tech.spring.plugin.runtime.ExtensionAutoProxy;
import com.calnelor.tech.spring.plugin.runtime.ExtensionBeanProcessor;
import com.calnelor.tech.spring.plugin.runtime.RouteConfigInitListener;
import com.calnelor.tech.spring.plugin.runtime.SceneMatcher;
import com.calnelor.tech.spring.plugin.runtime.impl.DefaultSceneMatcher;
import com.calnelor.tech.spring.plugin.runtime.listener.MainAppStartedListener;
import com.calnelor.tech.spring.processor.BaseComponentProcessor;
import com.calnelor.tech.spring.processor.PubSubBeanProcessor;
import com.calnelor.ultraman.config.ConfigConverter;
import com.calnelor.ultraman.config.ConfigurationEngine;
import com.calnelor.ultraman.config.EventStrategy;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.calnelor.ultraman.config.json.impl.DefaultJsonConfigNode;
import com.calnelor.ultraman.config.storage.ConfigurationStorage;
import com.calnelor.ultraman.config.storage.impl.DefaultInMemoryConfigurationStorage;
import com.calnelor.ultraman.config.strategy.DiscardStrategy;
import com.calnelor.ultraman.config.strategy.impl.DefaultJsonEventStrategy;

import java.util.List;

import org.pf4j.PluginManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Switches every bean below on or off together; it stays active when the property is absent and
 * turns off only when it is set to false.
 */
@ConditionalOnProperty(value = "xplat.tech.core.enabled", matchIfMissing = true)
@Configuration
public class FrameworkConfiguration {

    /**
     * A ContextService defined elsewhere in the application takes the place of this thread-local
     * one.
     */
    @ConditionalOnMissingBean(ContextService.class)
    @Bean("ThreadLocalContext")
    ContextService threadContext(ThreadLocalContextHolder threadlocalContextHolder) {
        // The service keeps no thread-local of its own; it works through the
        // ThreadLocalContextHolder bean declared below.
        return new DefaultContextServiceImpl(threadlocalContextHolder);
    }

    /**
     * One route context shared by the plugin manager, objectFetcher and the status controller;
     * ExtentionServiceDispatcherImpl also fetches it by type for the scanned extension point list.
     */
    @Bean
    public RouteConfigContext routeConfigContext(){
        return new DefaultRouteConfigContextImpl();
    }

    /**
     * Unlike the class switch, this has no matchIfMissing, so the listener exists only when the
     * property is set to something other than false.
     */
    @ConditionalOnProperty("xplat.tech.core.security")
    @Bean
    public SecurityStartUpListener securityStartUpListener(){
        return new SecurityStartUpListener();
    }

    /**
     * Not conditional like threadContext, so the holder bean exists even when another
     * ContextService replaces the default one.
     */
    @Bean
    ThreadLocalContextHolder threadlocalContextHolder() {
        return new ThreadLocalContextHolder();
    }


    /**
     * Enabled by default. Turning it off also drops the starter below, which is conditional on
     * this bean.
     */
    @ConditionalOnProperty(value = "xplat.tech.core.metadata.enabled", matchIfMissing = true)
    @Bean
    public MetadataEngine metadataEngine(ApplicationEventPublisher eventPublisher,
                                         List<ConfigEventListener> configEventListenerList,
                                         List<ConfigurationSource<String>> configurationSource) {
        // Merges every ConfigurationSource<String> bean, including staticConfigurationSource, into
        // one source for the engine.
        CompoundConfigurationSource compoundConfigurationSource = new CompoundConfigurationSource(configurationSource);

        // The strategies, storage, converter and configuration engine are built here rather than
        // as beans, so none of them can be injected elsewhere or replaced; only the finished
        // MetadataEngine is exposed.
        EventStrategy eventStrategy = new DefaultJsonEventStrategy();
        DiscardStrategy discardStrategy = new ContentBasedDiscardStrategy();
        ConfigurationStorage<DefaultJsonConfigNode> configurationStorage = new DefaultInMemoryConfigurationStorage(eventStrategy, discardStrategy);
        // Forwards config change events to Spring's application event bus, so ordinary Spring
        // listeners receive them as well as the ConfigEventListener beans.
        ConfigEventPublisher publisher = configChangedEvent -> eventPublisher.publishEvent(configChangedEvent);

        // Turns each String from the sources into a JsonConfigNode, matching the engine's
        // String-to-JsonConfigNode type parameters.
        ConfigConverter<String, JsonConfigNode> converter = new ResourceConverter();

        ConfigurationEngine<String, JsonConfigNode> engine = new ConfigurationEngine<>();

        // configEventListenerList holds every ConfigEventListener bean: here bindingListener,
        // pubsubListener, pluginConfigListener and configPointListener, plus any defined elsewhere
        // in the application.
        return new MetadataEngine(
                compoundConfigurationSource, configurationStorage, engine, converter, publisher, configEventListenerList);
    }

    /**
     * The condition checks bean definitions already registered. MetadataEngine is declared earlier
     * in this class, so keep it above this method. Taking the engine as a parameter also makes
     * Spring build it before the starter.
     */
    @ConditionalOnBean(MetadataEngine.class)
    @Bean
    public MetadataEngineStarter start(MetadataEngine metaEngine) {
        // The engine parameter is never passed on; it exists only to enforce the creation order
        // described above.
        return new MetadataEngineStarter();
    }

    /**
     * When the application defines its own BindingRegistry this one is skipped, and
     * bindingRegistrar and bindingListener receive that one instead.
     */
    @ConditionalOnMissingBean(BindingRegistry.class)
    @Bean
    public BindingRegistry bindingRegistry() {
        return new BindingRegistry();
    }


    @Bean
    public BindingRegistrar bindingRegistrar(BindingRegistry bindingRegistry) {
        return new BindingRegistrar(bindingRegistry);
    }

    @Bean
    public PubSubRegistrar pubSubRegistrar(PubSubRegistry pubSubRegistry) {
        return new PubSubRegistrar(pubSubRegistry);
    }

    /**
     * Same back-off as bindingRegistry: a PubSubRegistry defined elsewhere is used by
     * pubSubRegistrar and pubsubListener instead.
     */
    @ConditionalOnMissingBean(PubSubRegistry.class)
    @Bean
    public PubSubRegistry pubSubRegistry() {
        return new PubSubRegistry();
    }

    /**
     * baseComponentRegistry has no direct reference to the registrars, so this is the only thing
     * that makes Spring create both of them before the SpringRegistry.
     */
    @DependsOn(value = {"bindingRegistrar", "pubSubRegistrar"})
    @Bean
    public BaseComponentRegistry baseComponentRegistry(SceneMatcher sceneMatcher) {
        // This SpringRegistry is the BaseComponentRegistry shared by the listeners, both clients,
        // the stage executors, configRepository and baseComponentProcessor.
        return new SpringRegistry(sceneMatcher);
    }

    /**
     * Returned as a ConfigEventListener, so it joins the listener list metadataEngine receives;
     * the same holds for pubsubListener.
     */
    @Bean
    public ConfigEventListener bindingListener(BindingRegistry bindingRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        return new BindingListener(bindingRegistry, baseComponentRegistry, yamlMapper);
    }

    @Bean
    public ConfigEventListener pubsubListener(PubSubRegistry pubSubRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        return new PubSubListener(pubSubRegistry, baseComponentRegistry, yamlMapper);
    }

    @ConditionalOnMissingBean(HttpComponent.class)
    @Primary
    @Bean
    public HttpComponent httpComponent(List<HttpInterceptor> interceptors) {
        DefaultHttp defaultHttp = new DefaultHttp();
        // Named before init, the same order ComponentFactoryBean uses for the components it
        // builds.
        defaultHttp.name("mainHttpComponent");
        // Interceptors are attached before init, so they are in place for the component's first
        // use.
        interceptors.forEach(defaultHttp::addInterceptor);
        // Initialised from an empty config, so any setting the component reads comes from its own
        // defaults.
        defaultHttp.init(new Metadata(ConfigFactory.empty()));
        return defaultHttp;
    }

    @Bean
    public BindingDispatcher bindingDispatcher(HttpComponent httpComponent, @Value("${server.port:8080}") int port) {
        return new HttpBindingDispatcher("http://localhost:" + port, httpComponent);
    }

    @Bean
    public PubSubDispatcher pubsubDispatcher(HttpComponent httpComponent, @Value("${server.port:8080}") int port) {
        // Same loopback base URL and primary HttpComponent as bindingDispatcher.
        return new EventHttpBindingDispatcher("http://localhost:" + port, httpComponent);
    }

    /**
     * Adds the same interceptors to any HttpComponent passed to it, so every HttpComponent gets
     * the same interceptor set as the main one. Objects of other types are ignored.
     */
    @Bean
    public PreInitConsumer httpPreInitConsumer(List<HttpInterceptor> interceptors) {
        return new PreInitConsumer() {
            @Override
            public void accept(Object o) {
                // ComponentFactoryBean passes each PreInitAware component to every PreInitConsumer
                // bean before init, so HttpComponents built there get these interceptors too;
                // mainHttpComponent adds its own directly instead.
                if (o instanceof HttpComponent) {
                    interceptors.forEach(x -> ((HttpComponent) o).addInterceptor(x));
                }
            }
        };
    }

    @Bean
    public ComponentEndpoint componentEndpoint() {
        return new ComponentEndpoint();
    }

    @Bean
    public BindingController bindingController() {
        return new BindingController();
    }

    @Bean
    public BindingClient bindingClient(BaseComponentRegistry registry, ObjectMapper mapper) {
        // Both clients receive the shared registry and the application's ObjectMapper bean.
        return new DefaultBindingClient(registry, mapper);
    }

    @Bean
    public PubSubClient pubSubClient(BaseComponentRegistry registry, ObjectMapper mapper) {
        return new DefaultPubSubClient(registry, mapper);
    }

    /**
     * Skipped when another ServiceDispatcher exists; the MessageDispatcherInterceptor beans are
     * then not registered by this method.
     */
    @Bean
    @ConditionalOnMissingBean(ServiceDispatcher.class)
    public ServiceDispatcher serviceDispatcher(List<MessageDispatcherInterceptor> handlerInterceptors){
        ServiceDispatcher dispatcher = new ServiceDispatcherLocal();
        // Interceptors are registered in the order of the injected list.
        handlerInterceptors.forEach(dispatcher::registerInterceptor);
        return dispatcher;
    }

    @Bean
    public QueryHandlerMethodProcessor queryHandlerMethodProcessor(){
        return new QueryHandlerMethodProcessor();
    }

    /**
     * Receives the four ProcessStageExecutor beans below. Unless they declare an order, the list
     * follows registration order (validation, transformer, side effect, custom action), so
     * reordering those methods can change what the dispatcher receives.
     */
    @Bean
    public ServiceProcessDispatcher serviceProcessDispatcher(BaseComponentRegistry registry,
                                                              ContextService contextService,
                                                             List<ProcessStageExecutor> executors){
        // The context service here is the thread-local one unless the application supplies its own
        // ContextService.
        return new DefaultServiceProcessDispatcher(registry,contextService,executors);
    }


    @Bean
    public DynamicSceneProvider dynamicSceneProvider() {
        // The default scene provider. It and any other DynamicSceneProvider beans make up the
        // lists given to sceneMatcher and objectFetcher.
        return new TenantSceneProvider();
    }

    /**
     * Each stage executor takes the shared registry, and all four are returned as
     * ProcessStageExecutor so they join serviceProcessDispatcher's list.
     */
    @Bean
    public ProcessStageExecutor validationProcessStageExecutor(BaseComponentRegistry registry){
        return new ValidationProcessStageExecutor(registry);
    }

    @Bean
    public ProcessStageExecutor transformerProcessStageExecutor(BaseComponentRegistry registry){
        return new TransformerProcessStageExecutor(registry);
    }

    @Bean
    public ProcessStageExecutor sideEffectProcessStageExecutor(BaseComponentRegistry registry){
        return new SideEffectProcessStageExecutor(registry);
    }


    @Bean
    public ProcessStageExecutor customActionProcessStageExecutor(BaseComponentRegistry registry){
        return new CustomActionProcessStageExecutor(registry);
    }



    /**
     * Static so Spring can create this post-processor without first instantiating the
     * configuration class. The registry argument is still created early to satisfy it.
     */
    @Bean
    public static BaseComponentProcessor baseComponentProcessor(BaseComponentRegistry registry) {
        return new BaseComponentProcessor(registry);
    }


    @Bean
    public XSpringBootPluginManager pluginManager(ExtensionAutoProxy extensionAutoProxy, RouteConfigContext routeConfigContext) {
        // The plugin manager needs extensionAutoProxy, and through it objectFetcher, so both are
        // created before it.
        return new XSpringBootPluginManager(extensionAutoProxy, routeConfigContext);
    }

    @Bean
    public UpdateManager updateManager(PluginManager pluginManager, @Value("${xplat.plugin.group:}") String groupName) {
        // xplat.plugin.group falls back to an empty string when unset, so the update manager
        // always receives a non-null group name.
        return new UpdateManager(pluginManager, groupName);
    }

    @Bean
    public MainAppStartedListener mainAppStartedListener(XSpringBootPluginManager pluginManager) {
        // Takes the XSpringBootPluginManager bean by its concrete type, so it depends on the
        // manager built above rather than on any PluginManager.
        return new MainAppStartedListener(pluginManager);
    }


    @Bean
    public PluginManagerController pluginManagerController() {
        return new PluginManagerController();
    }

    @Bean
    public ProfileController profileController() {
        return new ProfileController();
    }

    @Bean
    public SceneMatcher sceneMatcher(List<DynamicSceneProvider> providers) {
        return new DefaultSceneMatcher();
    }

    @Bean
    public ExtensionAutoProxy.ExtensionMethodDispatcher objectFetcher(ContextService contextService,
                                                                      RouteConfigContext routerRuleService,
                                                                      List<DynamicSceneProvider> sceneProviders,
                                                                      SceneMatcher sceneMatcher) {
        // Combines the context service, the route context, every DynamicSceneProvider bean and the
        // scene matcher; extensionAutoProxy wraps the result.
        return new DefaultExtensionMethodDispatcher(contextService, routerRuleService, sceneProviders, sceneMatcher);
    }

    /**
     * Like the starter's condition, this depends on objectFetcher being declared earlier in this
     * class.
     */
    @ConditionalOnBean(ExtensionAutoProxy.ExtensionMethodDispatcher.class)
    @Bean
    public ExtensionAutoProxy extensionAutoProxy(ExtensionAutoProxy.ExtensionMethodDispatcher extensionMethodDispatcher) {
        return new ExtensionAutoProxy(extensionMethodDispatcher);
    }

    /**
     * Static for the same reason as baseComponentProcessor: bean post-processors are registered
     * before ordinary beans.
     */
    @Bean
    public static ExtensionBeanProcessor extensionBeanProcessor() {
        return new ExtensionBeanProcessor();
    }

    @Bean
    public YAMLMapper yamlMapper() {
        // The single YAMLMapper shared by the binding, pubsub, plugin config and config point
        // listeners.
        return new YAMLMapper();
    }

    @Bean
    public ConfigEventListener pluginConfigListener(UpdateManager updateManager,YAMLMapper yamlMapper){
        // Another ConfigEventListener collected by metadataEngine, built on the update manager and
        // the shared YAML mapper.
        return  new PluginConfigListener(updateManager,yamlMapper);

    }

    @Bean
    public ConfigEventListener configPointListener(BaseComponentRegistry baseComponentRegistry,YAMLMapper yamlMapper){
        // A ConfigEventListener like the others, built on the shared component registry and YAML
        // mapper.
        return  new  ConfigPointListener(baseComponentRegistry,yamlMapper);
    }

    /**
     * Being a ConfigurationSource<String> bean makes it one of the sources metadataEngine
     * combines; with profiles a and b active it receives {a, b}.
     */
    @Bean
    public ConfigurationSource<String> staticConfigurationSource(Environment env) {
        // getActiveProfiles returns an empty array when no profile is explicitly active.
        return new StaticFileConfigurationSource("", env.getActiveProfiles());
    }

    @Bean
    public ConfigRepository configRepository(BaseComponentRegistry baseComponentRegistry){
        // Takes the shared component registry, the same instance the stage executors receive.
        return new ConfigRepository(baseComponentRegistry);
    }

    @Bean
    public PubSubBeanProcessor processor(ConfigurableBeanFactory beanFactory) {
        // Receives the bean factory itself rather than particular beans.
        return new PubSubBeanProcessor(beanFactory);
    }

    @Bean
    public RouteConfiguration routeConfiguration(){
        // Field-injected into userCenterGatewayApiService, which reads the gateway URL and the
        // app, env and environment ids from it.
        return new RouteConfiguration();
    }

    @Bean
    public UserCenterGatewayApiService userCenterGatewayApiService(){
        // Created with new, yet as a returned bean its @Autowired routeConfiguration field is
        // still filled by Spring from the routeConfiguration bean above.
        return new UserCenterGatewayApiServiceImpl();
    }

    @Bean
    public RouteConfigInitListener routeConfigInitListener(){
        return new RouteConfigInitListener();
    }

    @Bean
    public WebMvcConfigurer contextServiceInterceptorConfigurer(ContextService contextService) {
        return new WebMvcConfigurer() {
            @Override
            public void addInterceptors(InterceptorRegistry registry) {
                // Added as a web request interceptor with no path pattern, so every request
                // handled by Spring MVC passes through ContextServiceInterceptor.
                registry.addWebRequestInterceptor(new ContextServiceInterceptor(contextService));
            }
        };
    }

    @Bean
    public ContextServiceResponseAdvice contextServiceResponseAdvice(ContextService contextService){
        // Uses the same ContextService as the MVC interceptor above.
        return new ContextServiceResponseAdvice(contextService);
    }

    @Bean
    public ExtentionServiceDispatcher extentionServiceDispatcher(ApplicationContext applicationContext,
                                                                 ContextService contextService){
        // Gets the whole ApplicationContext because the dispatcher looks up extension beans, the
        // PluginManager and the RouteConfigContext by type on every call.
        return new ExtentionServiceDispatcherImpl(applicationContext,contextService);
    }

    @Bean
    public RemoteInvokeController remoteInvokeController(ExtentionServiceDispatcher extentionServiceDispatcher){
        // The controller gets only the dispatcher, so its calls go through the lookups and
        // argument conversion done there.
        return new RemoteInvokeController(extentionServiceDispatcher);
    }

    @Bean
    public StatusController statusController(RouteConfigContext routeConfigContext){
        // Shares the route context with the plugin manager and objectFetcher.
        return new StatusController(routeConfigContext);
    }

}
