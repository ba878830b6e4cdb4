package com.calnelor.example;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.contrib.janus.JanusOutputBinding;
import com.calnelor.tech.metadata.spec.Metadata;
import com.typesafe.config.ConfigFactory;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Hosts the framework: components from /components, bindings, pubsub, extension points, process
 * flows, queries and replay, all configured by the starters on the classpath.
 */
@SpringBootApplication
public class ExampleApplication {

    static {
        // JOL (GET /v1/profile/totalSize) cannot read field offsets of hidden classes otherwise.
        System.setProperty("jol.magicFieldOffset", "true");
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * The Janus output binding that the business binding sends through (it is found by this
     * name), there before any component file is read.
     */
    @Bean
    public JanusOutputBinding janusOutputBinding(BaseComponentRegistry registry,
                                                 @Value("${example.janus-url}") String janusUrl) {
        JanusOutputBinding binding = new JanusOutputBinding();
        binding.name("janusOutputBinding");
        binding.setRegistry(registry);
        binding.init(new Metadata(ConfigFactory.parseMap(Map.of("janusUrl", janusUrl, "http.enabled", true))));
        return binding;
    }
}
