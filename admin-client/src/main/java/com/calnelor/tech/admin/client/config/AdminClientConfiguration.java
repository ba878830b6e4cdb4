/*
 * Wires the RSocket side of the admin client into a Spring context. One ConfigPublisher bean is
 * handed to the ConfigPayloadHandler. JSON codecs and a metadata extractor form the
 * RSocketStrategies. The RSocketMessageHandler combines those strategies with any registered
 * customizers and with a predicate that chooses which beans it scans for handler methods.
 * MetadataHandler, an ExtensionFinder and the AdminClient are registered as ordinary beans
 * alongside them.
 */
package com.calnelor.tech.admin.client.config;

import com.calnelor.tech.admin.client.provider.extension.ExtensionFinder;
import com.calnelor.tech.admin.client.provider.extension.impl.DefaultExtensionFinderImpl;
import com.calnelor.tech.admin.client.socket.AdminClient;
import com.calnelor.tech.admin.client.socket.MetadataHandler;
import com.calnelor.tech.admin.client.socket.PayloadHandler;
import com.calnelor.tech.admin.client.socket.configuration.ConfigPublisher;
import com.calnelor.tech.admin.client.socket.impl.ConfigPayloadHandler;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.rsocket.RSocketMessageHandlerCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.codec.json.Jackson2JsonDecoder;
import org.springframework.http.codec.json.Jackson2JsonEncoder;
import org.springframework.messaging.rsocket.RSocketStrategies;
import org.springframework.messaging.rsocket.annotation.support.RSocketMessageHandler;
import org.springframework.stereotype.Controller;
import org.springframework.util.MimeType;
import org.springframework.web.bind.annotation.RequestMapping;

@Configuration
public class AdminClientConfiguration {

    @Bean
    public ConfigPublisher configPublisher(){
        return new ConfigPublisher();
    }

    /**
     * Spring resolves the parameter to the ConfigPublisher bean defined above, so the handler and
     * any other consumer of that bean share one publisher instance.
     */
    @Bean
    public PayloadHandler payloadHandler(ConfigPublisher configPublisher){
        return new ConfigPayloadHandler(configPublisher);
    }

    @Bean
    public RSocketStrategies rSocketStrategies(){
        // These Jackson codecs serialize and deserialize payloads as JSON in both directions, and
        // the same strategies object is later set on the message handler.
        return RSocketStrategies.builder()
                .encoder(new Jackson2JsonEncoder())
                .decoder(new Jackson2JsonDecoder())
                .metadataExtractorRegistry(registry -> {
                    // JSON metadata is read as a map and merged into the extracted metadata
                    registry.metadataToExtract(MimeType.valueOf("application/json"),
                            new ParameterizedTypeReference<Map<String, Object>>() {
                            }, (jsonMap, outputMap) -> outputMap.putAll(jsonMap));
                }).build();
    }

    /**
     * Customizers run first, and the predicate and strategies are set afterwards, so these two
     * settings replace whatever a customizer set for the same properties.
     */
    @Bean
    public RSocketMessageHandler messageHandler(
            RSocketStrategies rSocketStrategies,
            ObjectProvider<RSocketMessageHandlerCustomizer> customizers,
            List<PayloadHandler> payloadHandlerList) {
        RSocketMessageHandler messageHandler = new RSocketMessageHandler();
        // Customizers are applied in their declared order; when none are registered the stream is
        // empty and nothing changes.
        customizers.orderedStream()
                .forEach(customizer -> customizer.customize(messageHandler));

        // Besides annotated controllers, MetadataHandler is picked up by type, because
        // beanType.isAssignableFrom accepts MetadataHandler and its supertypes.
        messageHandler.setHandlerPredicate(beanType ->
                AnnotatedElementUtils.hasAnnotation(beanType, Controller.class) ||
                        AnnotatedElementUtils.hasAnnotation(beanType, RequestMapping.class) ||
                        beanType.isAssignableFrom(MetadataHandler.class));
        // Gives the handler the JSON codecs and metadata extractor built above, so annotated
        // methods receive decoded payloads and the metadata map.
        messageHandler.setRSocketStrategies(rSocketStrategies);
        return messageHandler;
    }

    /**
     * Registering MetadataHandler as a bean is what lets the handler predicate above find it,
     * since the predicate only tests beans present in the context.
     */
    @Bean
    public MetadataHandler metadataHandler(){
        return new MetadataHandler();
    }

    @Bean
    public ExtensionFinder extensionFinder(){
        return new DefaultExtensionFinderImpl();
    }

    /**
     * Connects to the admin server once the context is refreshed.
     */
    @Bean
    public AdminClient adminClient(){
        return new AdminClient();
    }
}
