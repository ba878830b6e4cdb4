/*
 * Spring configuration that wires the framework's runtime into the application context. The
 * metadata engine reads configuration through a local-file source, converts it with a resource
 * converter, keeps it in an in-memory store with JSON event and content-based discard strategies,
 * and publishes change events as Spring application events. Every ConfigEventListener bean,
 * including the binding listener defined here, is collected by Spring into the list handed to that
 * engine, so binding changes reach the BindingRegistry. The remaining beans provide an HTTP
 * component carrying all interceptor beans, a dispatcher built on it, a hook that adds the
 * interceptors to HttpComponent objects, and the component and binding endpoints.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.BindingRegistry;
import com.calnelor.tech.base.binding.dispatcher.ServiceDispatcher;
import com.calnelor.tech.base.binding.dispatcher.impl.HttpServiceDispatcher;
import com.calnelor.tech.base.binding.listener.BindingListener;
import com.calnelor.tech.base.trait.PreInitConsumer;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.infrastructure.http.HttpInterceptor;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.ConfigEventPublisher;
import com.calnelor.tech.metadata.runtime.ContentBasedDiscardStrategy;
import com.calnelor.tech.metadata.runtime.MetadataEngine;
import com.calnelor.tech.metadata.runtime.ResourceConverter;
import com.calnelor.tech.metadata.source.ConfigurationSource;
import com.calnelor.tech.metadata.source.file.LocalFileConfigurationSource;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.spring.SpringRegistry;
import com.calnelor.tech.spring.actuator.ComponentEndpoint;
import com.calnelor.tech.spring.endpoint.BindingController;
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

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FrameworkConfiguration {

    /**
     * This bean exists unless the xplat.tech.core.metadata.enabled property is false. The
     * starter bean below depends on it.
     */
    @ConditionalOnExpression(value = "${xplat.tech.core.metadata.enabled:true}")
    @Bean
    public MetadataEngine metadataEngine(final ApplicationEventPublisher eventPublisher,
                                         final List<ConfigEventListener> configEventListenerList) {

        // The raw-type cast gives the untyped local-file source the String type that the engine's
        // constructor expects.
        ConfigurationSource<String> configurationSource = (ConfigurationSource) new LocalFileConfigurationSource();

        EventStrategy eventStrategy = new DefaultJsonEventStrategy();
        DiscardStrategy discardStrategy = new ContentBasedDiscardStrategy();

        // The storage uses the two strategies built above, one for raising change events and one
        // for deciding which content to discard.
        ConfigurationStorage<DefaultJsonConfigNode> configurationStorage =
                (ConfigurationStorage) new DefaultInMemoryConfigurationStorage(eventStrategy, discardStrategy);

        // forwards config change events to the Spring application context
        ConfigEventPublisher publisher = configChangedEvent -> eventPublisher.publishEvent(configChangedEvent);

        // Turns the String resources read from the source into JSON config nodes for the engine.
        ConfigConverter<String, JsonConfigNode> converter = (ConfigConverter) new ResourceConverter();

        ConfigurationEngine<String,JsonConfigNode> engine = new ConfigurationEngine<>();


        // The listener list contains every ConfigEventListener bean in the context, so adding such
        // a bean is enough for it to receive config events.
        return new MetadataEngine(configurationSource,
                configurationStorage,
                engine,
                converter,
                publisher,
                configEventListenerList);
    }


    /**
     * Created only when a MetadataEngine bean exists, so turning off the metadata property removes
     * the starter as well; the engine parameter also makes Spring create the engine before the
     * starter.
     */
    @ConditionalOnBean(MetadataEngine.class)
    @Bean
    public MetadataEngineStarter start(final MetadataEngine metaEngine) {
        return new MetadataEngineStarter();
    }

    @Bean
    public BaseComponentRegistry baseComponentRegistry() {
        // The Spring-backed implementation is what the binding listener receives as its component
        // registry.
        return new SpringRegistry();
    }


    @Bean
    public ConfigEventListener bindingListener(final BindingRegistry bindingRegistry, final BaseComponentRegistry baseComponentRegistry) {
        // The binding listener gets its own YAML mapper together with the registry and component
        // registry beans.
        final YAMLMapper yamlMapper = new YAMLMapper();
        return new BindingListener(bindingRegistry, baseComponentRegistry, yamlMapper);
    }


    @Bean
    public HttpComponent httpComponent(final List<HttpInterceptor> interceptors) {
        // Interceptors are added before init so the component starts with all of them; the
        // Metadata built from an empty config means no settings are passed to init.
        DefaultHttp defaultHttp = new DefaultHttp();
        interceptors.forEach(defaultHttp::addInterceptor);
        defaultHttp.init(new Metadata(ConfigFactory.empty()));
        return defaultHttp;
    }


    @Bean
    public ServiceDispatcher serviceDispatcher(final HttpComponent httpComponent) {

        // The base URL is fixed at localhost port 8080 and is not read from configuration.
        return new HttpServiceDispatcher("http://localhost:8080", httpComponent);
    }


    @Bean
    public PreInitConsumer httpPreInitConsumer(final List<HttpInterceptor> interceptors) {
        return new PreInitConsumer() {
            @Override
            public void accept(final Object o) {
                // Objects that are not HttpComponent instances pass through untouched; each
                // HttpComponent receives every HttpInterceptor bean, in the order of the injected
                // list.
                if(o instanceof HttpComponent) {
                    interceptors.forEach(x -> ((HttpComponent)o).addInterceptor(x));
                }
            }
        };
    }



    @Bean
    public ComponentEndpoint componentEndpoint() {
        // Exposes component information through the Spring actuator package.
        return new ComponentEndpoint();
    }

    @Bean
    public BindingController bindingController() {
        // Exposes binding operations as a Spring web endpoint.
        return new BindingController();
    }
}
